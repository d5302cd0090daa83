// Stand-in for RxAndroidBle's GATT connector.
package gatt;

import android.content.Context;

public final class GattConnector {
    public final Context context;

    public GattConnector(Context context) {
        this.context = context;
    }
}
