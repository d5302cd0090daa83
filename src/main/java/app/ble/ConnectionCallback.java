/*
 * Receives scan results and connect, close and disconnect events.
 */
package app.ble;

public interface ConnectionCallback {
    void onMessage(ScanResultBean scanResult);

    void onConnected();

    void onClose();

    void onDisconnected();
}
