/*
 * Two update modes, NORMAL and FORCE, with no further state.
 */
package app.ble;

public enum UpdateMode {
    NORMAL,
    FORCE;

    private UpdateMode() {
    }
}
