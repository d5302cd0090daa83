package app.ble;

import callback.HolderCallback;

/**
 * The beacon-list holder's scan schedule: the delay, the list operation and the callback.
 */
public final class ScheduleConfig {
    public long delayMillis;
    public ListOperation operation;
    public HolderCallback callback;
}
