// Stand-in for CameraX's sequential executor: its queue, worker state and run count.
package executor;

import java.util.ArrayDeque;

public final class SerialExecutor {
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    public WorkerState state = WorkerState.IDLE;
    public long runCount;
}
