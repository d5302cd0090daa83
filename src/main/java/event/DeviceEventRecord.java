package event;

/**
 * One event recorded for a device key in a ListenerRegistry.
 */
public final class DeviceEventRecord {
}
