/*
 * Shared session data; getOrCreateCache lazily creates one ResultHolder under the object's lock,
 * then reuses it.
 */
package app.ble;

import app.binding.ResultHolder;

public final class SessionState {
    public ConnectionCallback cache;
    public UpdateAction lastResult;
    public long timestamp;

    public final synchronized ConnectionCallback getOrCreateCache() {
        if (this.cache == null) {
            this.cache = new ResultHolder(5);
        }
        return this.cache;
    }
}
