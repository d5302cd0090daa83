// Stand-in for a coroutines task that runs a body and then completes its context.
package coroutines;

public final class GuardedTask {
    public interface Body {
        void execute();
    }

    public interface Context {
        void complete();
    }

    public final Body body;
    public final Context context;

    public GuardedTask(Body body, Context context) {
        this.body = body;
        this.context = context;
    }
}
