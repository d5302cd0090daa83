package app.error;

/**
 * A BLE request that could not be written or was refused.
 */
public final class BleException extends Exception {
    public BleException(String message) {
        super(message);
    }
}
