// Stand-in for a coroutines task that signals its listener.
package coroutines;

public final class SignalTask {
    public interface Listener {
        void signal();
    }

    public final Listener listener;

    public SignalTask(Listener listener) {
        this.listener = listener;
    }
}
