/*
 * Reacts to a device being dropped: removeChannel deletes the matching BeaconFrame from the shared
 * DeviceRegistry list and removes the device's event records from the registry tied to this
 * listener's owner.
 */
package app.ble;

import android.text.TextUtils;

import de.wolkenmacher.moe.flutter.AlphaSmartware.MainActivity;

import java.util.Iterator;
import java.util.List;

import event.DeviceEventRecord;

import beacon.BeaconFrame;

import unnamed.StringFormats;

public final class ChannelListener implements ProvisionCallback {
    public final ListenerRegistry owner;

    public ChannelListener(ListenerRegistry listenerRegistry) {
        this.owner = listenerRegistry;
    }

    /**
     * deviceKey is compared with TextUtils.equals, so a null key matches a frame whose deviceKey
     * is null; only the first matching frame is removed.
     */
    public final void removeChannel(String deviceKey) {
        DispatchWrapper instance = DispatchWrapper.getInstance();
        Iterator<BeaconFrame> it = DeviceRegistry.INSTANCE.devices.iterator();
        BeaconFrame beaconFrame;
        do {
            if (!it.hasNext()) {
                beaconFrame = null;
                break;
            }
            beaconFrame = it.next();
        } while (!TextUtils.equals(beaconFrame.deviceKey, deviceKey));
        if (beaconFrame != null) {
            DeviceRegistry.INSTANCE.devices.remove(beaconFrame);
            // The SessionState held by DispatchWrapper is passed to StringFormats.format only
            // after a frame was actually removed.
            StringFormats.format((SessionState) instance.extra);
        }
        List<DeviceEventRecord> records = (List<DeviceEventRecord>) ListenerRegistry.forOwner(this.owner).remove(deviceKey);
        if (records != null && records.size() > 0) {
            for (DeviceEventRecord deviceEventRecord : records) {
                int logLevel = MainActivity.logLevel;
            }
        }
    }
}
