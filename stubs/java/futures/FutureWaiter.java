// Stand-in for the futures library's waiter node, named by UnsafeAccessor.
package futures;

public class FutureWaiter {
}
