// Stand-in for CameraX's deferrable surface.
package androidx.camera.core.impl;

public class h0_2 {
}
