// Stand-in for the futures library's listener node, named by UnsafeAccessor.
package futures;

public class FutureListener {
}
