// Stand-in for Flutter's messenger task queue.
package queue;

public interface TaskQueue {
}
