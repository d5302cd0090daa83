// Stand-in for Firebase Messaging's continuation that hands the resent reply on.
package messaging;

import tasks.Task;
import tasks.TaskContinuation;

public final class RpcContinuation implements TaskContinuation {
    public static final RpcContinuation INSTANCE = new RpcContinuation();

    @Override
    public Object then(Task task) {
        return task;
    }
}
