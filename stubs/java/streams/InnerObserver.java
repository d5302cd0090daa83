// Stand-in for RxJava's merge inner observer.
package streams;

import events.ObserverTask;

public final class InnerObserver {
    public final ObserverTask parent;

    public InnerObserver(ObserverTask parent, long id, Object queue) {
        this.parent = parent;
    }
}
