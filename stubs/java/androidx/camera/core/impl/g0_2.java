// Stand-in for CameraX's surface-closed exception.
package androidx.camera.core.impl;

public final class g0_2 extends Exception {
    public final h0_2 a;

    public g0_2(String message, h0_2 surface) {
        super(message);
        this.a = surface;
    }
}
