// Stand-in for RxJava's create emitter: hands errors to its observer and holds its cancel hook.
package t9;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

public final class l_2 extends AtomicReference<i9.a_2> {
    public final int a;
    final Consumer<Throwable> b;

    public l_2(int a, Consumer<Throwable> b) {
        this.a = a;
        this.b = b;
    }

    public void d(Throwable error) {
        b.accept(error);
    }

    // The observer cancelled: the held hook runs.
    public void dispose() {
        i9.a_2 hook = getAndSet(null);
        if (hook != null) {
            hook.dispose();
        }
    }
}
