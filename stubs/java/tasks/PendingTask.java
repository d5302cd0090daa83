// Stand-in for the tasks library's pending task, named by LegacyUnsafeAccessor.
package tasks;

public class PendingTask {
}
