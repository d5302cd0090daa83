package app.ble;

/**
 * An action that waits in a session's listeners for the connect outcome.
 */
public interface Task {
    void execute();
}
