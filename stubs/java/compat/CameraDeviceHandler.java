// Stand-in for Camera2 compat's camera device holder with its callback handler.
package compat;

import android.os.Handler;

public class CameraDeviceHandler {
    public final Handler handler;

    public CameraDeviceHandler(Handler handler) {
        this.handler = handler;
    }
}
