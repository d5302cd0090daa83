// Stand-in for CameraX's use-case config.
package androidx.camera.core.impl;

public interface o1_2 {
}
