// Stand-in for a library runnable whose callback runs at most once unless cancelled first.
package executor;

import java.util.concurrent.atomic.AtomicReference;

public final class CancellableRunnable implements Runnable {
    public final AtomicReference<Runnable> pending;

    public CancellableRunnable(Runnable callback) {
        this.pending = new AtomicReference<>(callback);
    }

    @Override
    public void run() {
        Runnable callback = this.pending.getAndSet(null);
        if (callback != null) {
            callback.run();
        }
    }
}
