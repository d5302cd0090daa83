// Stand-in for RxJava's source built from a callable; it keeps the observer that subscribed.
package operators;

import reactive.Source;

public final class CallableSource implements Source {
    public final Object callable;
    public Object observer;

    public CallableSource(Object callable, int kind) {
        this.callable = callable;
    }

    @Override
    public void subscribe(Object observer) {
        this.observer = observer;
    }
}
