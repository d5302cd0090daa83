package callback;

import app.ble.MultiHolder;

/**
 * The callback of a beacon-list holder's schedule; it keeps the holder whose lists it serves.
 */
public final class HolderCallback {
    public final MultiHolder holder;

    public HolderCallback(MultiHolder holder) {
        this.holder = holder;
    }
}
