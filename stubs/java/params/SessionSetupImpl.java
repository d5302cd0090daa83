// Stand-in for Camera2 compat's session configuration implementation.
package params;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.params.InputConfiguration;

import java.util.List;
import java.util.concurrent.Executor;

public class SessionSetupImpl {
    public final int sessionType;
    public final List<OutputSetup> outputs;
    public final Executor executor;
    public final CameraCaptureSession.StateCallback stateCallback;
    public InputConfiguration inputConfiguration;

    public SessionSetupImpl(int sessionType, List<OutputSetup> outputs, Executor executor, CameraCaptureSession.StateCallback stateCallback) {
        this.sessionType = sessionType;
        this.outputs = outputs;
        this.executor = executor;
        this.stateCallback = stateCallback;
    }

    public CameraCaptureSession.StateCallback getStateCallback() {
        return this.stateCallback;
    }

    public List<OutputSetup> getOutputConfigurations() {
        return this.outputs;
    }

    public Executor getExecutor() {
        return this.executor;
    }

    public InputConfiguration getInputConfiguration() {
        return this.inputConfiguration;
    }

    public int getSessionType() {
        return this.sessionType;
    }
}
