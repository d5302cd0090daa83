// Stand-in for kotlinx.coroutines' scope continuation: the caller's frame run under another context.
package scope;

import continuations.CoroutineScopeContext;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class ContextContinuation implements Continuation<Object> {
    public final Continuation<?> frame;
    public final CoroutineScopeContext context;

    public ContextContinuation(Continuation<?> frame, CoroutineScopeContext context) {
        this.frame = frame;
        this.context = context;
    }

    @Override
    public CoroutineContext getContext() {
        // Uses the frame's context, not the held one; kotlinx runs under the new one.
        return frame.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        ((Continuation<Object>) frame).resumeWith(result);
    }
}
