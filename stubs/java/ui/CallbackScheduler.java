// Stand-in for a library holder of a cancellable callback posted on a handler.
package ui;

import android.os.Handler;

import executor.CancellableRunnable;

public final class CallbackScheduler {
    public final Handler handler;
    public final CancellableRunnable task;

    public CallbackScheduler(Handler handler, CancellableRunnable task) {
        this.handler = handler;
        this.task = task;
    }
}
