// Stand-in for CameraX's executors helper.
package util;

import android.os.Handler;
import android.os.Looper;

import executors.HandlerExecutor;

public final class Checks {
    /**
     * New per call; CameraX shares one.
     */
    public static HandlerExecutor mainThreadExecutor() {
        return new HandlerExecutor(new Handler(Looper.getMainLooper()));
    }
}
