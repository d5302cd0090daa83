// Stand-in for RxJava's disposable helper.
package l9;

import java.util.concurrent.atomic.AtomicReference;

public final class c_2 {
    // Stores d in the field; a hook already there is disposed.
    public static boolean f(AtomicReference<i9.a_2> field, i9.a_2 d) {
        i9.a_2 previous = field.getAndSet(d);
        if (previous != null) {
            previous.dispose();
        }
        return true;
    }
}
