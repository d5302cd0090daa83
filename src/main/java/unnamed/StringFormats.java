package unnamed;

import app.ble.SessionState;

/**
 * Small shared helpers that several parts of the app call.
 */
public final class StringFormats {
    /**
     * Log text of a session state after the device list changed.
     */
    public static String format(SessionState state) {
        return "SessionState{timestamp=" + state.timestamp + ", lastResult=" + state.lastResult + "}";
    }
}
