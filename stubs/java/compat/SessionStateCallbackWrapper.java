// Stand-in for Camera2 compat's session state callback that runs the wrapped one on an executor.
package compat;

import android.hardware.camera2.CameraCaptureSession;

import java.util.concurrent.Executor;

/**
 * Only the two configure callbacks reach the executor; CameraX's wrapper forwards every state
 * callback.
 */
public class SessionStateCallbackWrapper extends CameraCaptureSession.StateCallback {
    public final Executor executor;
    public final CameraCaptureSession.StateCallback callback;

    public SessionStateCallbackWrapper(Executor executor, CameraCaptureSession.StateCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        this.executor.execute(() -> this.callback.onConfigured(session));
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
        this.executor.execute(() -> this.callback.onConfigureFailed(session));
    }
}
