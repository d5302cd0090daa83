// Stand-in for RxJava's observer that forwards to a subscriber's emitter.
package events;

import sources.SubscribeRequest;

public final class ObserverTask {
    public final SubscribeRequest request;

    public ObserverTask(int kind, SubscribeRequest request) {
        this.request = request;
    }
}
