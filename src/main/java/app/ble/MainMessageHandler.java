/*
 * Main-looper handler that passes each message to the session's Handler.Callback and keeps the
 * callback's exceptions away from the looper.
 */
package app.ble;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MainMessageHandler extends Handler {
    public final boolean enabled;

    public MainMessageHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
        this.enabled = true;
    }

    @Override
    public final void dispatchMessage(Message message) {
        // Exceptions thrown by handleMessage are dropped, so one failing message cannot crash the
        // main thread. The message fields are wiped afterwards.
        if (this.enabled) {
            try {
                super.dispatchMessage(message);
            } catch (Exception unused) {
            }
            message.what = 0;
            message.arg1 = 0;
            message.arg2 = 0;
            message.obj = null;
            message.replyTo = null;
            message.setTarget(null);
        }
    }

    @Override
    public final boolean sendMessageAtTime(Message message, long time) {
        if (!this.enabled) {
            return false;
        }
        return super.sendMessageAtTime(message, time);
    }
}
