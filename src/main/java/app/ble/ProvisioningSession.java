/*
 * Adds the provisioning flow on top of BleSession. configure sets the target device in the shared
 * ConnectionInfo. startConnect arms a 100 s timeout and connects with a type 0 ConnectAction.
 * handleMessage adds codes 400-414: it sends the credential JSON on 407 and tears down on failure
 * codes. provisionState follows the flow: 10 at start, 11 while connecting, 12 during
 * handleDisconnect, 13 after clearCallbacks and 15 once credentials are queued.
 */
package app.ble;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.sdk.blelib.BluetoothClient;

import app.callback.ProvisionResponse;
import app.device.DeviceInfo;
import event.DeviceEventRecord;
import app.json.JsonWriter;
import logging.BleLogger;

import de.wolkenmacher.moe.flutter.AlphaSmartware.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ProvisioningSession extends BleSession {
    /**
     * Channel listeners whose registrations are removed when the session is cleared or torn down.
     */
    public final CopyOnWriteArrayList pendingCallbacks = new CopyOnWriteArrayList();
    public String password;
    public String token;

    public String mac;
    public String ssid;
    public int provisionState;
    public boolean connectRequested;
    public boolean encrypted;

    public ProvisioningSession() {
        new CopyOnWriteArrayList();
        this.token = "";
        this.password = "";
        this.mac = "";
        this.ssid = "";
        this.provisionState = 10;
        this.connectRequested = false;
        this.encrypted = false;
    }

    @Override
    public final boolean handleMessage(Message message) {
        BleLogger.logMessage(message.what);
        int what = message.what;
        // 111 is the timeout armed by startConnect. It and 112 end the session without calling
        // finishRequests.
        if (what == 111 || what == 112) {
            ConnectionInfo config = this.config;
            BleClientHolder.getInstance().client.disconnect(config.address);
            BleLogger.logEvent(what);
            BleLogger.logStatus(what);
            clearCallbacks();
            return false;
        }
        switch (what) {
            case 400:
            case 402:
                break;
            case 401:
                // 401 hands off to 405 through the queue, so the teardown runs as a separate
                // message.
                this.mainHandler.sendEmptyMessage(405);
                return false;
            case 403:
                return false;
            default:
                switch (what) {
                    case 405:
                        handleDisconnect();
                        return false;
                    case 406:
                        break;
                    case 407:
                        this.provisionState = 15;
                        // The credentials go as a JSON object with ssid, pwd, token and, when
                        // known, mac, followed by one zero byte.
                        HashMap hashMap = new HashMap();
                        hashMap.put("ssid", this.ssid);
                        hashMap.put("pwd", this.password);
                        hashMap.put("token", this.token);
                        if (!TextUtils.isEmpty(this.mac)) {
                            hashMap.put("mac", this.mac);
                        }
                        byte[] json = JsonWriter.toJson(hashMap).getBytes(ByteUtils.UTF8);
                        byte[] payload = ByteArrays.concat(json, new byte[]{0});
                        // buildPayload(2) gives the encrypted key, or an empty array if key or
                        // keyBytes is unset.
                        byte[] key = buildPayload(2);
                        ProvisionResponse callback = new ProvisionResponse(21, this);
                        X2Request request = new X2Request();
                        request.handler = new Handler(Looper.getMainLooper());
                        request.mode = SendMode.NORMAL;
                        request.ackSn = 0;
                        request.code = 33;
                        request.payload = payload;
                        request.payloadLength = payload.length;
                        request.key = key;
                        request.securityFlag = 2;
                        request.iv = null;
                        request.callback = callback;
                        enqueueRequest(request);
                        return false;
                    default:
                        switch (what) {
                            case 409:
                            case 410:
                            case 411:
                            case 412:
                            case 413:
                            case 414:
                                break;
                            default:
                                // Codes not handled here go to BleSession, which handles the
                                // link-level codes.
                                super.handleMessage(message);
                                return false;
                        }
                }
        }
        // Failure codes 400, 402, 406 and 409 to 414 disconnect and clear callbacks.
        ConnectionInfo config2 = this.config;
        BleClientHolder.getInstance().client.disconnect(config2.address);
        BleLogger.logEvent(what);
        BleLogger.logStatus(what);
        clearCallbacks();
        return false;
    }

    /**
     * Must run before startConnect, because connect needs the address, and the status listener for
     * that address is registered here. The token and user id are cleared, and hasKey ends up
     * false.
     */
    public final void configure(String address, int connectionMode, String deviceName, String uuid, String productKey, DeviceInfo deviceInfo) {
        ConnectionInfo config = this.config;
        config.address = address;
        config.mode = connectionMode;
        config.token = null;
        config.userId = null;
        config.hasKey = !TextUtils.isEmpty(null);
        config.deviceName = deviceName;
        config.uuid = uuid;
        config.productKey = productKey;
        config.deviceInfo = deviceInfo;
        BleClientHolder.getInstance().client.registerConnectStatusListener(config.address, this.connectStatusListener);
    }

    public final void clearCallbacks() {
        // This also cancels the pending 111 timeout along with every other queued message.
        this.mainHandler.removeCallbacksAndMessages(null);
        this.provisionState = 13;
        if (this.encrypted) {
            this.encrypted = false;
        }
        synchronized (this.pendingCallbacks) {
            ArrayList arrayList = new ArrayList(this.pendingCallbacks);
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ChannelListener channel = (ChannelListener) it.next();
                ConnectionInfo config = this.config;
                String deviceName = config.deviceName;
                // For each pending channel, removes the list registered under the device name from
                // its owner's registry.
                List list = (List) ListenerRegistry.forOwner(channel.owner).remove(deviceName);
                if (list != null && list.size() > 0) {
                    for (DeviceEventRecord record : (List<DeviceEventRecord>) list) {
                        record.getClass();
                        int status = MainActivity.status;
                    }
                }
            }
            arrayList.clear();
        }
    }

    public final void startConnect() {
        ConnectionInfo config = this.config;
        int provisionState = this.provisionState;
        // Calls made while provisionState is 11 or 14 are ignored, so a second call during an
        // attempt does nothing.
        if (provisionState == 11 || provisionState == 14) {
            return;
        }
        this.mainHandler.removeCallbacksAndMessages(null);
        // Arms the overall timeout. Unless the session is cleared first, message 111 fires after
        // 100 s and ends it.
        this.mainHandler.sendEmptyMessageDelayed(111, 100000L);
        this.provisionState = 11;
        // Old listeners are dropped, so only the new ConnectAction runs once connected.
        this.listeners.clear();
        this.encrypted = false;
        if (config.isDeviceInfoMode()) {
            this.encrypted = true;
            DeviceInfo deviceInfo = config.deviceInfo;
            String ssid = deviceInfo.ssid;
            String password = deviceInfo.password;
            String token = deviceInfo.token;
            // Device-info mode needs an SSID and a token up front; without them, message 400 ends
            // the session before any connect. A null password becomes an empty string.
            if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(token)) {
                this.mainHandler.sendEmptyMessage(400);
                return;
            }
            if (password == null) {
                password = "";
            }
            this.token = token;
            this.ssid = ssid;
            this.password = password;
            this.mac = deviceInfo.details.mac;
            System.currentTimeMillis();
        }
        this.connectRequested = false;
        connect(new ConnectAction(this, 0));
    }

    public final boolean isProvisioned() {
        // If provisionState is 12 but the client has lost the link, the session is cleared first.
        // That moves provisionState to 13, so the method returns false.
        if (this.provisionState == 12 && !isConnected()) {
            BleLogger.logEvent(209);
            BleLogger.logStatus(209);
            clearCallbacks();
        }
        return this.provisionState == 12;
    }

    /**
     * Teardown runs in this order: channels removed, state set to 3, pending messages dropped,
     * link closed, status listener unregistered, then clearCallbacks, which leaves provisionState
     * at 13.
     */
    public final void handleDisconnect() {
        this.pendingCallbacks.size();
        this.lastActiveTime = System.currentTimeMillis();
        this.mainHandler.removeCallbacksAndMessages(null);
        this.provisionState = 12;
        synchronized (this.pendingCallbacks) {
            ArrayList arrayList = new ArrayList(this.pendingCallbacks);
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ChannelListener channel = (ChannelListener) it.next();
                channel.removeChannel(this.config.deviceName);
            }
            arrayList.clear();
        }
        this.state.set(3);
        this.mainHandler.removeCallbacksAndMessages(null);
        BluetoothClient bluetoothClient = BleClientHolder.getInstance().client;
        ConnectionInfo config = this.config;
        bluetoothClient.disconnect(config.address);
        BleClientHolder.getInstance().client.unregisterConnectStatusListener(config.address, this.connectStatusListener);
        BleLogger.logEvent(1);
        BleLogger.logStatus(1);
        clearCallbacks();
    }
}
