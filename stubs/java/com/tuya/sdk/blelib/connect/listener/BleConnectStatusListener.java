// Stand-in for the Tuya BLE library's connect status listener.
package com.tuya.sdk.blelib.connect.listener;

public abstract class BleConnectStatusListener {
    public abstract void onConnectStatusChanged(String mac, int status);
}
