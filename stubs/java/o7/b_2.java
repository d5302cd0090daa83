// Stand-in for RxAndroidBle's operation queue.
package o7;

import java.util.concurrent.PriorityBlockingQueue;

public final class b_2 {
    public final a_2 a = new a_2();

    // The priority FIFO queue the operations wait in.
    public static final class a_2 {
        public final PriorityBlockingQueue a = new PriorityBlockingQueue();
    }
}
