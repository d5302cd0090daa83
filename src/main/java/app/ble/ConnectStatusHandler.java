/*
 * Reacts to connection-status changes for a provisioning session. Only status 32 is handled: a
 * session in state 2 moves to state 3 and is then either reconnected or has its pending listeners'
 * device records cleared, and message 208 is posted whenever no connect is in progress.
 */
package app.ble;

import com.tuya.sdk.blelib.connect.listener.BleConnectStatusListener;

import logging.BleLogger;

import event.DeviceEventRecord;

import de.wolkenmacher.moe.flutter.AlphaSmartware.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ConnectStatusHandler extends BleConnectStatusListener {
    @Override
    public final void onConnectStatusChanged(String mac, int status) {
        this.owner.state.get();
        // Any other status value is ignored.
        if (status == 32) {
            if (this.owner.state.get() == 2) {
                this.owner.state.set(3);
                ProvisioningSession provisioningSession = (ProvisioningSession) this.owner;
                if (provisioningSession.config.isValid()) {
                    // Reconnects only while provisionState is 14 and no code-34 reply has set
                    // connectRequested in NotifyHandler.
                    if (provisioningSession.provisionState == 14 && !provisioningSession.connectRequested) {
                        provisioningSession.connect(new ConnectAction(provisioningSession, 1));
                    }
                } else {
                    provisioningSession.pendingCallbacks.size();
                    provisioningSession.pendingCallbacks.size();
                    // Without a valid config, cancels pending message 111, moves to state 13 and
                    // clears each listener's records for the device name.
                    provisioningSession.mainHandler.removeMessages(111);
                    provisioningSession.provisionState = 13;
                    // The list is copied under its own lock so the loop reads a stable snapshot;
                    // clear() below empties only the copy, not pendingCallbacks.
                    synchronized (provisioningSession.pendingCallbacks) {
                        ArrayList arrayList = new ArrayList(provisioningSession.pendingCallbacks);
                        Iterator<ProvisionCallback> it = arrayList.iterator();
                        while (it.hasNext()) {
                            ProvisionCallback next = it.next();
                            ConnectionInfo connectionInfo = provisioningSession.config;
                            // Every pending callback must be a ChannelListener, or this cast
                            // throws ClassCastException.
                            List<DeviceEventRecord> records = (List<DeviceEventRecord>) ListenerRegistry.forOwner(((ChannelListener) next).owner).remove(connectionInfo.deviceName);
                            if (records != null && records.size() > 0) {
                                for (DeviceEventRecord deviceEventRecord : records) {
                                    BleLogger.logEvent(208);
                                    BleLogger.logStatus(208);
                                    int logLevel = MainActivity.logLevel;
                                }
                            }
                        }
                        arrayList.clear();
                    }
                }
            }
            // Runs for status 32 in every state, including when the state was not 2.
            if (!this.owner.connecting) {
                this.owner.mainHandler.sendEmptyMessage(208);
            }
        }
    }

    /**
     * The owner must be a ProvisioningSession, since status 32 in state 2 casts it to one.
     */
    public ConnectStatusHandler(BleSession owner) {
        this.owner = owner;
    }

    public final BleSession owner;
}
