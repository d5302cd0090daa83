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
    // what the scan records new beacons with; nothing sets it yet
    public Object settings;
    public final List connections = Collections.synchronizedList(new ArrayList());

    /**
     * Records a beacon the scan has just found: it joins the devices that removeChannel looks up.
     */
    public static void record(BeaconFrame frame, Object settings) {
        INSTANCE.devices.add(frame);
    }
}
