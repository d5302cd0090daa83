// Stand-in for Camera2 compat's output configuration implementation.
package params;

import android.view.Surface;

public class OutputSetupImpl {
    public final Surface surface;
    public final String physicalCameraId;

    public OutputSetupImpl(Surface surface, String physicalCameraId) {
        this.surface = surface;
        this.physicalCameraId = physicalCameraId;
    }

    public String getPhysicalCameraId() {
        return this.physicalCameraId;
    }

    public Surface getSurface() {
        return this.surface;
    }
}
