// Stand-in for kotlinx.coroutines' scope continuation: the caller's frame run under another context.
package scope;

import continuations.ContinuationFrame;
import continuations.CoroutineScopeContext;

public final class ContextContinuation implements ContinuationFrame<Object> {
    public final ContinuationFrame<?> frame;
    public final CoroutineScopeContext context;

    public ContextContinuation(ContinuationFrame<?> frame, CoroutineScopeContext context) {
        this.frame = frame;
        this.context = context;
    }
}
