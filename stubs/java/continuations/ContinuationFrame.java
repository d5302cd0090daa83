// Stand-in for Kotlin's Continuation (a suspended call's frame).
package continuations;

public interface ContinuationFrame<T> {
}
