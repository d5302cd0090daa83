// Stand-in for the futures library's pending future, named by UnsafeAccessor.
package futures;

public class PendingFuture {
}
