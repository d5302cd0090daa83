// Stand-in for the tasks library's waiter node, named by LegacyUnsafeAccessor.
package tasks;

public class TaskWaiter {
}
