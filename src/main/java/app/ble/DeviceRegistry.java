package app.ble;

import beacon.BeaconFrame;

import java.util.Collections;
import java.util.List;
import java.util.ArrayList;

/**
 * The beacons known to the app.
 */
public final class DeviceRegistry {
    public static final DeviceRegistry INSTANCE = new DeviceRegistry();
    public final List<BeaconFrame> devices = Collections.synchronizedList(new ArrayList<>());
    public final List connections = Collections.synchronizedList(new ArrayList());
}
