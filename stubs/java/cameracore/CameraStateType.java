// Stand-in for CameraX's camera state type.
package cameracore;

public enum CameraStateType {
    CLOSED
}
