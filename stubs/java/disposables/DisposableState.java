// Stand-in for RxJava's disposable helper states.
package disposables;

import rx.Subscription;

import java.util.concurrent.atomic.AtomicReference;

public enum DisposableState implements Subscription {
    DISPOSED;

    @Override
    public void dispose() {
    }

    // sets the field's disposable unless the field is already disposed
    public static boolean replace(AtomicReference<Object> field, Object disposable) {
        for (;;) {
            Object current = field.get();
            if (current == DISPOSED) {
                return false;
            }
            if (field.compareAndSet(current, disposable)) {
                return true;
            }
        }
    }
}
