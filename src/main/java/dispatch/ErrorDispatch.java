package dispatch;

import app.ble.Callback;

/**
 * Hands a request's error to its callback on the handler's thread.
 */
public final class ErrorDispatch implements Runnable {
    public final Callback callback;
    public final Exception exception;

    public ErrorDispatch(Callback callback, Exception exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public final void run() {
        this.callback.onError(this.exception);
    }
}
