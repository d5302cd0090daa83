// Stand-in for RxJava's Disposable.
package rx;

public interface Subscription {
    void dispose();
}
