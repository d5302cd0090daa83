/*
 * Lazily builds one shared holder whose BluetoothClient is created with the application context;
 * getInstance is synchronized, so concurrent first calls get the same instance.
 */
package app.ble;

import com.tuya.sdk.blelib.BluetoothClient;

import core.AppContext;

public final class BleClientHolder {
    public static BleClientHolder instance;
    public BluetoothClient client;

    public static synchronized BleClientHolder getInstance() {
        if (instance == null) {
            BleClientHolder bleClientHolder = new BleClientHolder();
            bleClientHolder.client = new BluetoothClient(AppContext.get());
            instance = bleClientHolder;
        }
        return instance;
    }
}
