/*
 * Two-outcome listener: onComplete on completion, onError receives the failure's exception.
 */
package app.ble;

public interface Callback {
    void onComplete();

    void onError(Exception exc);
}
