// Stand-in for CameraX's target config options.
package cameraconfig;

import androidx.camera.core.impl.c_2;

public final class CameraOptions {
    public static final c_2 TARGET_CLASS = new c_2("camerax.core.target.class");
    public static final c_2 TARGET_NAME = new c_2("camerax.core.target.name");
}
