package app.ble;

/**
 * An entry of ProvisioningSession.pendingCallbacks.
 */
public interface ProvisionCallback {
}
