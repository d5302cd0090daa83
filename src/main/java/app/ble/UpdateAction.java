package app.ble;

/**
 * What the shared session state does with a device entry it is handed.
 */
public enum UpdateAction {
    ADD
}
