// Stand-in for RxAndroidBle's logger.
package i7;

import android.util.Log;

public final class j_2 {
    /**
     * This stub always logs at debug level, unlike RxAndroidBle's logger, which drops messages
     * below the log level set on it.
     */
    public static void a(String format, Object... args) {
        Log.d("RxBle", String.format(format, args));
    }

    public static void b(Throwable error, String message) {
        Log.e("RxBle", message, error);
    }

    public static boolean d(int level) {
        return Log.isLoggable("RxBle", level);
    }
}
