// Stand-in for kotlinx.coroutines' thread-context update and restore.
package threads;

import continuations.CoroutineScopeContext;

public final class ThreadContextUtils {
    /** Sets the context's value for this thread; returns the old one for restoreThreadContext. */
    public static Object updateThreadContext(CoroutineScopeContext context, Object value) {
        Object old = context.threadValue.get();
        context.threadValue.set(value);
        return old;
    }

    public static void restoreThreadContext(CoroutineScopeContext context, Object old) {
        context.threadValue.set(old);
    }
}
