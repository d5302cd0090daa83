/*
 * Runs the step that was registered with connect once the BLE link is up. For type 0 it either
 * posts message 407 in device-info mode, or calls handleDisconnect and queues an empty code 3
 * request keyed with buildSecureBytes. Other types disconnect unless provisionState is 14.
 */
package app.ble;

import android.os.Handler;
import android.os.Looper;

import app.binding.Operation;

public final class ConnectAction implements Task {
    public final ProvisioningSession owner;
    public final int type;

    public ConnectAction(ProvisioningSession owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    public final void execute() {
        int type = this.type;
        ProvisioningSession session = this.owner;
        switch (type) {
            case 0:
                if (session.config.isDeviceInfoMode()) {
                    session.mainHandler.sendEmptyMessage(407);
                    return;
                }
                // handleDisconnect runs before the request is queued, so the link is already
                // closing and state is 3 when the request goes in.
                session.handleDisconnect();
                byte[] payload = new byte[0];
                byte[] key = session.buildSecureBytes();
                Operation callback = new Operation(4);
                X2Request request = new X2Request();
                request.handler = new Handler(Looper.getMainLooper());
                request.mode = SendMode.NORMAL;
                request.ackSn = 0;
                request.code = 3;
                request.payload = payload;
                request.payloadLength = 0;
                request.key = key;
                request.securityFlag = 5;
                request.iv = null;
                request.callback = callback;
                session.enqueueRequest(request);
                return;
            default:
                if (session.provisionState != 14) {
                    BleClientHolder.getInstance().client.disconnect(session.config.address);
                    return;
                }
                return;
        }
    }
}
