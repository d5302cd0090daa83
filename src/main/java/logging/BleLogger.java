package logging;

import android.util.Log;

/**
 * Log lines of the BLE session: handler messages, events and statuses by code.
 */
public final class BleLogger {
    private static final String TAG = "BleSession";

    public static void logMessage(int what) {
        Log.d(TAG, "message " + what);
    }

    public static void logEvent(int code) {
        Log.i(TAG, "event " + code);
    }

    public static void logStatus(int code) {
        Log.i(TAG, "status " + code);
    }

    /**
     * Name of a frame code, for toString.
     */
    public static String codeName(int code) {
        switch (code) {
            case 0:
                return "DEVICE_INFO";
            case 1:
                return "PAIR";
            case 33:
                return "WIFI_CONFIG";
            case 34:
                return "DEVICE_ERROR";
            default:
                return String.valueOf(code);
        }
    }
}
