// Stand-in for the Flutter injector's thread factory.
package threading;

import injector.InjectorBuilder;
import java.util.concurrent.ThreadFactory;

public final class InjectorThreadFactory implements ThreadFactory {
    public final InjectorBuilder builder;
    private int threadId;

    public InjectorThreadFactory(InjectorBuilder builder, int threadId) {
        this.builder = builder;
        this.threadId = threadId;
    }

    @Override
    public synchronized Thread newThread(Runnable runnable) {
        // Names threads engine-worker-N; Flutter's factory uses flutter-worker-N.
        return new Thread(runnable, "engine-worker-" + threadId++);
    }
}
