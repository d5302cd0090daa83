// Stand-in for CameraX's logger.
package cameracore;

import android.util.Log;

/**
 * Always logs, skipping CameraX Logger's minimum-level check.
 */
public final class CameraLogger {
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
