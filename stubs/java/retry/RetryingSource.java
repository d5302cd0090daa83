// Stand-in for RxJava's retry-when operator: subscribing subscribes the source.
package retry;

import reactive.Source;

public final class RetryingSource implements Source {
    public final Source source;
    public final Object handler;

    public RetryingSource(Source source, Object handler, int kind) {
        this.source = source;
        this.handler = handler;
    }

    @Override
    public void subscribe(Object observer) {
        this.source.subscribe(observer);
    }
}
