// Stand-in for Camera2's camera implementation: the part its configure callback drives.
package camera2;

import android.util.Log;

import app.ble.DispatchWrapper;

import cameracore.StateError;

public class CameraImpl extends CameraController {
    public final Coordinator coordinator = new Coordinator();
    public final Info cameraInfo = new Info();
    // the use-case attach state (DispatchWrapper kind 11)
    public final DispatchWrapper attachState;
    public StateError stateError;

    public CameraImpl(String cameraId) {
        this.cameraInfo.cameraId = cameraId;
        this.attachState = new DispatchWrapper(cameraId);
    }

    public void setState(CameraState state) {
        this.state = state;
    }

    /**
     * Ignores notify and only stores state and error, whereas CameraX's camera implementation also
     * publishes the new state to its observers.
     */
    public void updateState(CameraState state, StateError error, boolean notify) {
        this.state = state;
        this.stateError = error;
    }

    public void debugLog(String message, Throwable throwable) {
        Log.d("Camera2CameraImpl", "{Camera@" + this.cameraInfo.cameraId + "} " + message, throwable);
    }

    public static final class Coordinator {
        public int operatingMode;
    }

    public static final class Info {
        public String cameraId;
    }
}
