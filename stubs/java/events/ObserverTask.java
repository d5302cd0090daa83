// Stand-in for RxJava's observer that forwards to a subscriber's emitter.
package events;

import io.reactivex.disposables.Disposable;

import sources.SubscribeRequest;

public final class ObserverTask implements Disposable {
    public final SubscribeRequest request;

    public ObserverTask(int kind, SubscribeRequest request) {
        this.request = request;
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isDisposed() {
        return false;
    }
}
