// Stand-in for Play services' task: complete once it holds a result or an exception.
package tasks;

import java.util.concurrent.Executor;

public class Task {
    public volatile boolean complete;
    public Object result;
    public Exception exception;

    public Task() {
    }

    public Task(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
        this.complete = true;
    }

    public boolean isSuccessful() {
        return this.complete && this.exception == null;
    }

    public Object getResult() {
        if (!this.isSuccessful()) {
            throw new IllegalStateException("Task is not successful", this.exception);
        }
        return this.result;
    }

    // runs the continuation on the executor; the returned task takes the outcome of the task it returns
    public Task continueWithTask(Executor executor, TaskContinuation continuation) {
        Task next = new Task();
        executor.execute(() -> {
            Task outcome = (Task) continuation.then(this);
            next.result = outcome.result;
            next.exception = outcome.exception;
            next.complete = outcome.complete;
        });
        return next;
    }
}
