package app.ble;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds event records per device key.
 */
public final class ListenerRegistry {
    public final Map records = new HashMap();

    /**
     * The record map of that registry: remove(key) yields the key's list of DeviceEventRecord.
     */
    public static Map forOwner(ListenerRegistry registry) {
        return registry.records;
    }
}
