// Stand-in for CameraX's readable config holder.
package androidx.camera.core.impl;

public interface n1_2 {
    e0_2 p();
}
