/*
 * Declares abstract compare-and-set operations on PendingTask fields, plus waiter linking and
 * parking for TaskWaiter nodes. Subclasses supply every operation.
 */
package app.binding;

public abstract class LegacyUnsafeAccessor
{
     public abstract boolean compareAndSetState(tasks.PendingTask target, tasks.TaskWaiter expected, tasks.TaskWaiter newValue);

     public abstract boolean compareAndSetItem(tasks.PendingTask target, Object expected, Object newValue);

     public abstract boolean compareAndSetNext(tasks.PendingTask target, tasks.TaskListener expected, tasks.TaskListener newValue);

     /**
      * Sets newValue on target; it returns nothing, so no success flag is reported.
      */
     public abstract void linkNodes(tasks.TaskWaiter target, tasks.TaskWaiter newValue);

     public abstract void parkWaiter(tasks.TaskWaiter target, Thread thread);
}
