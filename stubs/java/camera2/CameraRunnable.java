// Stand-in for the camera library's multi-role runnable; kind 20 is the session state's connection callback.
package camera2;

import app.ble.ConnectionCallback;
import app.ble.ScanResultBean;

public class CameraRunnable implements ConnectionCallback {
    public final int kind;
    public final Object owner;

    public CameraRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onMessage(ScanResultBean scanResult) {
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onDisconnected() {
    }
}
