// Stand-in for RxAndroidBle's queue action that takes a cancelled entry off the operation queue.
package k7;

import java.util.concurrent.PriorityBlockingQueue;

public final class i_2 implements Runnable {
    public final Object a;
    public final int b;
    public final Object c;

    public i_2(Object a, int b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public void run() {
        // Kind 2: a holds the queue in its c, c is the queued entry.
        o7.g_2 entry = (o7.g_2) c;
        if (((PriorityBlockingQueue) ((o7.b_2) ((v4.z_2) a).c).a.a).remove(entry) && i7.j_2.d(3)) {
            i7.j_2.a("REMOVED  %s(%d)", entry.a.getClass().getSimpleName(), System.identityHashCode(entry.a));
        }
    }
}
