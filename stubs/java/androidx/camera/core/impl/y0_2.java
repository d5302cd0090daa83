// Stand-in for CameraX's use-case config builder.
package androidx.camera.core.impl;

public interface y0_2 {
    w0_2 u();

    t0_2 t();
}
