// Stand-in for RxJava's timer source.
package sources;

import java.util.concurrent.TimeUnit;

public final class DelayedSource {
    public final long delay;
    public final TimeUnit unit;
    public final Object scheduler;

    /**
     * Unlike RxJava's timer, nothing emits here.
     */
    public DelayedSource(long delay, TimeUnit unit, Object scheduler) {
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
    }
}
