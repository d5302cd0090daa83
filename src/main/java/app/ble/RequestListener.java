package app.ble;

/**
 * Marks the side of a session that queues requests.
 */
public interface RequestListener {
}
