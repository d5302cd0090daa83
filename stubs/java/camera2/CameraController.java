// Stand-in for Camera2's camera implementation: the part that releases sessions and closes the device.
package camera2;

import android.hardware.camera2.CameraDevice;

import java.util.Collection;
import java.util.HashSet;

public class CameraController {
    public final Collection<CaptureSession> releasingSessions = new HashSet<>();
    public CameraState state;
    public int deviceError;
    public CameraDevice cameraDevice;

    // the device may close once no session is still being released
    public boolean canCloseDevice() {
        return this.releasingSessions.isEmpty();
    }
}
