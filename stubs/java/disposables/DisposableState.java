// Stand-in for RxJava's disposable helper states.
package disposables;

import rx.Subscription;

public enum DisposableState implements Subscription {
    DISPOSED;

    @Override
    public void dispose() {
    }
}
