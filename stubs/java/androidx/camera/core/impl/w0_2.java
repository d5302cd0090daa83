// Stand-in for CameraX's built use-case config.
package androidx.camera.core.impl;

public final class w0_2 {
    public final v0_2 config;

    public w0_2(v0_2 config) {
        this.config = config;
    }
}
