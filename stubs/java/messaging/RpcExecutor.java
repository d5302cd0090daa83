// Stand-in for Firebase Messaging's direct executor.
package messaging;

import java.util.concurrent.Executor;

public final class RpcExecutor implements Executor {
    public static final RpcExecutor INSTANCE = new RpcExecutor();

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
