// Stand-in for a render target's surface handle.
package reactive;

import android.view.Surface;

public interface SurfaceHandle {
    Surface getSurface();

    void release();
}
