/*
 * Send modes; a new connection resets the dispatcher to NORMAL.
 */
package app.ble;

public enum SendMode {
    NORMAL,
    BLOCK
}
