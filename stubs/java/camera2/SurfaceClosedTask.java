// Stand-in for Camera2's task that reports a closed surface to a session config's error listener.
package camera2;

import androidx.camera.core.impl.d1_2;
import androidx.camera.core.impl.g1_2;

public final class SurfaceClosedTask implements Runnable {
    public final d1_2 listener;
    public final g1_2 sessionConfig;

    public SurfaceClosedTask(d1_2 listener, int kind, g1_2 sessionConfig) {
        this.listener = listener;
        this.sessionConfig = sessionConfig;
    }

    @Override
    public void run() {
        this.listener.a(this.sessionConfig);
    }
}
