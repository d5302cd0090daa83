// Stand-in for CameraX's session config.
package androidx.camera.core.impl;

public class g1_2 {
}
