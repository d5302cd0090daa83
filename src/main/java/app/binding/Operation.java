package app.binding;

import app.ble.Callback;

import logging.BleLogger;

/**
 * Reports the write outcome of a request; kind tells which.
 */
public final class Operation implements Callback {
    public final int kind;

    public Operation(int kind) {
        this.kind = kind;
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
