// Stand-in for a coroutine context holding a thread-context element (its per-thread value).
package continuations;

public final class CoroutineScopeContext {
    public final ThreadLocal<Object> threadValue = new ThreadLocal<>();
}
