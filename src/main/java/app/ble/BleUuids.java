/*
 * Holds the GATT service and characteristic UUIDs as constants; ConnectResponseHandler requires a
 * discovered profile to contain both CHAR_UUID_2B10 and CHAR_UUID_2B11 before it posts its success
 * message.
 */
package app.ble;

import java.util.UUID;

public abstract class BleUuids {
    public static final UUID CHAR_UUID_2B10;
    public static final UUID CHAR_UUID_2B11;
    public static final UUID PRIMARY_SERVICE_UUID;
    public static final UUID SECONDARY_SERVICE_UUID;

    static {
        // The primary and secondary service constants are built from the same string, so equals
        // cannot tell them apart.
        PRIMARY_SERVICE_UUID = UUID.fromString("00001910-0000-1000-8000-00805f9b34fb");
        CHAR_UUID_2B11 = UUID.fromString("00002b11-0000-1000-8000-00805f9b34fb");
        SECONDARY_SERVICE_UUID = UUID.fromString("00001910-0000-1000-8000-00805f9b34fb");
        CHAR_UUID_2B10 = UUID.fromString("00002b10-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00001912-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002b12-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00001920-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002b23-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00001920-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00002b24-0000-1000-8000-00805f9b34fb");
    }
}
