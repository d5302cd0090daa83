// Stand-in for RxJava's emitter, which holds the disposable of its upstream.
package sources;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

public final class SubscribeRequest extends AtomicReference<Disposable> {
    public int kind;
}
