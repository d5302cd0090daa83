// Stand-in for CameraX's session config error listener.
package androidx.camera.core.impl;

public interface d1_2 {
    void a(g1_2 sessionConfig);
}
