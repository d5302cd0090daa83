// Stand-in for RxAndroidBle's logger.
package bleutil;

import android.util.Log;

public final class BleLog {
    public static void debug(String message) {
        Log.d("RxBle", message);
    }
}
