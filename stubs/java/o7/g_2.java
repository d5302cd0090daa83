// Stand-in for RxAndroidBle's FIFO queue entry.
package o7;

import java.util.concurrent.atomic.AtomicLong;

public final class g_2 implements Comparable<g_2> {
    static final AtomicLong c = new AtomicLong();
    public final m7.l_2 a;
    public final t9.l_2 b;
    final long d = c.getAndIncrement();

    public g_2(m7.l_2 a, t9.l_2 b) {
        this.a = a;
        this.b = b;
    }

    // Earlier entries first.
    @Override
    public int compareTo(g_2 other) {
        // Ignores operation priority, which RxAndroidBle compares before order.
        return Long.compare(d, other.d);
    }
}
