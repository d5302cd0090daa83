package app.callback;

import app.ble.Callback;
import app.ble.ProvisioningSession;

import logging.BleLogger;

/**
 * Reports the write outcome of the Wi-Fi credentials; the device's answer drives the session.
 */
public final class ProvisionResponse implements Callback {
    public final int kind;
    public final ProvisioningSession session;

    public ProvisionResponse(int kind, ProvisioningSession session) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public final void onComplete() {
        BleLogger.logEvent(this.kind);
    }

    @Override
    public final void onError(Exception exc) {
        BleLogger.logStatus(this.kind);
    }
}
