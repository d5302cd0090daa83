// Stand-in for Camera2 compat's camera device helpers.
package compat;

import android.hardware.camera2.CameraDevice;

public final class CameraDeviceCloser {
    public static void close(CameraDevice device) {
        device.close();
    }
}
