package app.ble;

/**
 * Marks the side of a session that follows the link.
 */
public interface ConnectionListener {
}
