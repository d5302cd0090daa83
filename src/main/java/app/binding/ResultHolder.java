package app.binding;

import android.util.Log;

import app.ble.Callback;
import app.ble.ConnectionCallback;
import app.ble.ScanResultBean;

/**
 * Callbacks that only report. kind 3 answers a device error acknowledgement, kind 5 is the
 * session state's cache. The protocol moves on through notifications, not through these.
 */
public final class ResultHolder implements Callback, ConnectionCallback {
    public final int kind;

    public ResultHolder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Exception exc) {
        Log.w("ResultHolder", "request of kind " + this.kind + " failed", exc);
    }

    @Override
    public final void onMessage(ScanResultBean scanResult) {
    }

    @Override
    public final void onConnected() {
    }

    @Override
    public final void onClose() {
    }

    @Override
    public final void onDisconnected() {
    }
}
