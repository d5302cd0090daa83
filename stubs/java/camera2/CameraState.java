// Stand-in for Camera2's internal camera state.
package camera2;

public enum CameraState {
    REOPENING,
    CLOSING,
    RELEASING,
    OPENED,
    CONFIGURED
}
