package app.ble;

/**
 * What the beacon-list holder's schedule does with the frames it is handed.
 */
public enum ListOperation {
    ADD
}
