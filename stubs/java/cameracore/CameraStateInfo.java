// Stand-in for CameraX's camera state (type and error).
package cameracore;

public class CameraStateInfo {
    public final CameraStateType type;
    public final Object error;

    public CameraStateInfo(CameraStateType type, Object error) {
        this.type = type;
        this.error = error;
    }
}
