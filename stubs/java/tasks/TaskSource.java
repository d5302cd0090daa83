// Stand-in for Play services' task completion source.
package tasks;

public class TaskSource {
    public final Task task = new Task();

    // Sets the exception unless the task already completed.
    public synchronized boolean trySetException(Exception exception) {
        if (this.task.complete) {
            return false;
        }
        this.task.exception = exception;
        this.task.complete = true;
        return true;
    }
}
