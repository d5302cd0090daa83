// Stand-in for RxJava's emitter, which holds the disposable of its upstream.
package sources;

import java.util.concurrent.atomic.AtomicReference;

public final class SubscribeRequest extends AtomicReference<Object> {
    public int kind;
}
