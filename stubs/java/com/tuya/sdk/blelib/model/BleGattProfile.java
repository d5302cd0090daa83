// Stand-in for the Tuya BLE library's GATT profile of a connected device.
package com.tuya.sdk.blelib.model;

import java.util.List;

public class BleGattProfile {
    private final List<BleGattService> services;

    public BleGattProfile(List<BleGattService> services) {
        this.services = services;
    }

    public List<BleGattService> getServices() {
        return services;
    }
}
