// Stand-in for the tasks library's listener node, named by LegacyUnsafeAccessor.
package tasks;

public class TaskListener {
}
