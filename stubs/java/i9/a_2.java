// Stand-in for RxJava's action disposable.
package i9;

import java.util.concurrent.atomic.AtomicReference;

public final class a_2 extends AtomicReference<Runnable> {
    public final int a;

    public a_2(int a, Runnable action) {
        super(action);
        this.a = a;
    }

    // Runs the action once.
    public void dispose() {
        Runnable action = getAndSet(null);
        if (action != null) {
            action.run();
        }
    }
}
