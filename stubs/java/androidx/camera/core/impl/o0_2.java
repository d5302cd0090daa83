// Stand-in for CameraX's image output config options.
package androidx.camera.core.impl;

public final class o0_2 {
    public static final c_2 t = new c_2("camerax.core.imageOutput.t");
}
