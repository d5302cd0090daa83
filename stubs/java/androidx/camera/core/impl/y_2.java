// Stand-in for CameraX's camera state owner.
package androidx.camera.core.impl;

public class y_2 {
}
