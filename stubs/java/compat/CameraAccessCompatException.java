// Stand-in for Camera2 compat's camera access exception.
package compat;

import android.hardware.camera2.CameraAccessException;

public class CameraAccessCompatException extends Exception {
    public CameraAccessCompatException(CameraAccessException cause) {
        super(cause);
    }
}
