// Stand-in for the Tuya BLE library's GATT service.
package com.tuya.sdk.blelib.model;

import java.util.List;

public class BleGattService {
    private final List<BleGattCharacter> characters;

    public BleGattService(List<BleGattCharacter> characters) {
        this.characters = characters;
    }

    public List<BleGattCharacter> getCharacters() {
        return characters;
    }
}
