// Stand-in for the Tuya BLE library's client: a plain stand-in for the radio and the device.
package com.tuya.sdk.blelib;

import android.content.Context;

public class BluetoothClient {
    public final Context context;

    public BluetoothClient(Context context) {
        this.context = context;
    }
}
