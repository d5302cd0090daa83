package app.ble;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds event records per device key.
 */
public final class ListenerRegistry {
    public final Map records = new HashMap();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable pendingRunnable;

    /**
     * The record map of that registry: remove(key) yields the key's list of DeviceEventRecord.
     */
    public static Map forOwner(ListenerRegistry registry) {
        return registry.records;
    }

    public static Handler getHandler(ListenerRegistry registry) {
        return registry.handler;
    }

    public static Runnable getPendingRunnable(ListenerRegistry registry) {
        return registry.pendingRunnable;
    }
}
