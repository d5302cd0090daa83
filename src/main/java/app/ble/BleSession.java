/*
 * Drives one BLE connection and the requests sent over it, with subclasses adding the provisioning
 * steps. connect registers ConnectAction callbacks in listeners and starts a link through the
 * shared client. handleMessage runs on the main looper through MainMessageHandler and routes
 * numeric codes to notification setup, request building, notifyConnected or teardown. Requests
 * reach the BleState dispatcher queue through enqueueRequest, and their key material comes from
 * payload builders that read the shared ConnectionInfo. The state counter moves from 0 to 1 while
 * connecting, to 2 once connected, and to 3 when finishRequests or a subclass teardown ends the
 * session.
 */
package app.ble;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.sdk.blelib.connect.options.BleConnectOptions;

import app.binding.Operation;
import crypto.CryptoUtils;
import app.device.DeviceInfo;
import app.error.BleException;
import logging.BleLogger;
import frame.FrameAssembler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The session is the Handler.Callback of its own mainHandler, so every message posted there
 * arrives in handleMessage.
 */
public abstract class BleSession implements Handler.Callback, ConnectionListener, RequestListener {
    /**
     * Holds the actions waiting for the link. finishRequests and notifyConnected cast each entry
     * to ConnectAction, so nothing else may be added.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public final MainMessageHandler mainHandler = new MainMessageHandler(Looper.getMainLooper(), this);
    /**
     * Wall-clock milliseconds of the last connect attempt or successful connection.
     */
    public long lastActiveTime = 0;
    public boolean connecting = false;
    /**
     * 0 before any connect, 1 while connecting, 2 when connected, 3 after teardown. connect reads
     * it so that a second attempt is not started.
     */
    public final AtomicInteger state = new AtomicInteger(0);
    public final ConnectionInfo config;
    public final ConnectStatusHandler connectStatusListener;
    public final NotifyHandler notifyListener;
    public final BleState requestDispatcher;
    public final FrameAssembler info;

    public BleSession() {
        this.connectStatusListener = new ConnectStatusHandler(this);
        this.notifyListener = new NotifyHandler(this);
        this.requestDispatcher = new BleState(this);
        // The dispatcher starts in the constructor, so it is already running before any request
        // can be queued.
        this.requestDispatcher.start();
        ConnectionInfo connectionInfo = new ConnectionInfo();
        connectionInfo.encrypted = false;
        connectionInfo.hasKey = false;
        this.config = connectionInfo;
        FrameAssembler sessionInfo = new FrameAssembler();
        sessionInfo.totalLength = 0;
        sessionInfo.receivedLength = 0;
        sessionInfo.lastIndex = 0;
        sessionInfo.chunks = new ArrayList();
        sessionInfo.version = 0;
        // The assembler starts empty and takes this session as its listener.
        sessionInfo.listener = this;
        this.info = sessionInfo;
    }

    public final void enqueueRequest(X2Request request) {
        // A request without a service gets the primary service and its default characteristic. A
        // request that sets its own service keeps its own characteristic.
        if (request.serviceUuid == null) {
            request.serviceUuid = BleUuids.PRIMARY_SERVICE_UUID;
            request.characteristicUuid = BleUuids.CHAR_UUID_2B11;
        }
        BleState dispatcher = requestDispatcher;
        Objects.toString(request);
        SendMode mode = dispatcher.mode;
        SendMode block = SendMode.BLOCK;
        // While the dispatcher is blocked only blocking requests are accepted
        if (mode == block && request.mode != block) {
            // A rejected request gets the error through its own notifyError and never enters the
            // queue.
            request.notifyError(new BleException("request are not allowed to execute"));
            request.toString();
        } else {
            dispatcher.queue.add(request);
        }
    }

    /**
     * Registers the action, then does one of four things: reports failure, leaves it to a running
     * attempt, completes at once, or opens a new link.
     */
    public final void connect(ConnectAction action) {
        ConnectionInfo config = this.config;
        CopyOnWriteArrayList listeners = this.listeners;
        listeners.size();
        // Each action is registered only once, so repeated calls with the same action don't run it
        // twice.
        if (!listeners.contains(action)) {
            listeners.add(action);
        }
        // Without an address, message 200 is posted, and handleMessage treats it as teardown:
        // disconnect, then finishRequests.
        if (TextUtils.isEmpty(config.address)) {
            mainHandler.sendEmptyMessage(200);
            return;
        }
        AtomicInteger state = this.state;
        // The attempt already in progress will run every listener, including the one just added,
        // once it connects.
        if (state.get() == 1) {
            return;
        }
        // State 2 alone is not enough. The client must also report the address as connected before
        // the actions run at once.
        if (state.get() == 2 && isConnected()) {
            notifyConnected();
            return;
        }
        state.set(1);
        this.connecting = true;
        this.lastActiveTime = System.currentTimeMillis();
        // Up to 3 connect retries with a 10 s timeout, and 3 service-discovery retries with a 3 s
        // timeout.
        BleConnectOptions options = new BleConnectOptions.Builder().setConnectRetry(3).setConnectTimeout(10000).setServiceDiscoverRetry(3).setServiceDiscoverTimeout(3000).build();
        // The response handler takes a ProvisioningSession, so the runtime object must be one; any
        // other subclass would throw ClassCastException here.
        BleClientHolder.getInstance().client.connect(config.address, options, new ConnectResponseHandler((ProvisioningSession) this));
    }

    /**
     * Maps a payload type to key material. Type 1 gives the decoded hex key, 2 the encrypted key,
     * 3 an empty array, 4 the encrypted token (empty without a token), and 5 the token and key
     * bytes encrypted together. Any other type gives null.
     */
    public final byte[] buildPayload(int type) {
        byte[] payload;
        if (type == 1) {
            payload = getKeyBytes();
        } else if (type == 2) {
            payload = getEncryptedBytes();
        } else if (type == 3) {
            payload = new byte[0];
        } else if (type == 4) {
            ConnectionInfo config = this.config;
            if (TextUtils.isEmpty(config.token)) {
                payload = new byte[0];
            } else {
                payload = CryptoUtils.encrypt(config.token.getBytes(ByteUtils.UTF8));
            }
        } else {
            payload = type == 5 ? buildSecureBytes() : null;
        }
        return payload;
    }

    /**
     * Ends the session with the given code. It marks state 3, calls clearCallbacks on the owner of
     * each type 0 ConnectAction, then drops every listener.
     */
    public final void finishRequests(int code) {
        BleLogger.logMessage(code);
        this.state.set(3);
        synchronized (this.listeners) {
            // The loop runs over a copy, so both lists can be cleared afterwards.
            ArrayList listeners = new ArrayList(this.listeners);
            Iterator it = listeners.iterator();
            while (it.hasNext()) {
                Task task = (Task) it.next();
                BleLogger.logEvent(code);
                BleLogger.logStatus(code);
                ConnectAction action = (ConnectAction) task;
                switch (action.type) {
                    case 0:
                        action.owner.clearCallbacks();
                        break;
                    default:
                        break;
                }
            }
            listeners.clear();
            this.listeners.clear();
        }
    }

    public final byte[] buildSecureBytes() {
        ConnectionInfo config = this.config;
        // Both a non-empty token and keyBytes are required; otherwise an empty array is returned
        // rather than partial material.
        if (!TextUtils.isEmpty(config.token) && config.keyBytes != null) {
            return CryptoUtils.encrypt(ByteArrays.concat(config.token.getBytes(ByteUtils.UTF8), config.keyBytes));
        }
        return new byte[0];
    }

    public final boolean isConnected() {
        // The client reports status 2 for a live link to this address.
        return BleClientHolder.getInstance().client.getConnectStatus(this.config.address) == 2;
    }

    public final byte[] getKeyBytes() {
        ConnectionInfo config = this.config;
        // An empty hexKey gives an empty array, not null, so callers can still concatenate the
        // result.
        if (!TextUtils.isEmpty(config.hexKey)) {
            return ByteUtils.hexToBytes(config.hexKey);
        }
        return new byte[0];
    }

    /**
     * The prefix is the decoded hexKey when encrypted is set, and otherwise the encrypted bytes of
     * key. keyBytes is appended and the whole is encrypted again. The result is empty unless both
     * keyBytes and key are set.
     */
    public final byte[] getEncryptedBytes() {
        ConnectionInfo config = this.config;
        if (config.keyBytes == null || config.key == null) {
            return new byte[0];
        }
        return CryptoUtils.encrypt(ByteArrays.concat(config.encrypted ? getKeyBytes() : CryptoUtils.encrypt(config.key.getBytes()), config.keyBytes));
    }

    @Override
    public boolean handleMessage(Message message) {
        // Codes 101, 107, 110, 114, 200, 201, 203 and 207 disconnect and finish the session, and
        // 208 finishes it without disconnecting. 108 completes the connect. 117, 202 and 204 send
        // data or subscribe. All other codes are ignored.
        BleLogger.logMessage(message.what);
        int what = message.what;
        ConnectionInfo config = this.config;
        if (what != 101 && what != 110 && what != 114) {
            if (what == 117) {
                String deviceName = config.deviceName;
                byte[] nameBytes;
                // Only names of exactly 20 characters are packed; a name of any other length is
                // sent as its UTF-8 bytes.
                if (deviceName.length() == 20) {
                    if (TextUtils.isEmpty(deviceName)) {
                        nameBytes = new byte[0];
                    } else {
                        // Packs each character into 6 bits, then pads with 1-bits to a whole byte
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < deviceName.length(); i++) {
                            int charAt = deviceName.charAt(i);
                            // Digits map to 0-9, lowercase letters to 10-35 and uppercase letters
                            // to 36-61. Any other character becomes 0, so every value fits in 6
                            // bits.
                            if (charAt >= 48 && charAt <= 57) {
                                charAt -= 48;
                            } else if (charAt >= 97 && charAt <= 122) {
                                charAt -= 87;
                            } else if (charAt >= 65 && charAt <= 90) {
                                charAt -= 29;
                            } else {
                                charAt = 0;
                            }
                            String binaryString = Integer.toBinaryString(charAt);
                            StringBuilder sb2 = new StringBuilder(binaryString);
                            int length = sb2.length();
                            // Left-pads to exactly 6 binary digits. For example, 'a' gives 10,
                            // which is 1010 in binary and becomes 001010.
                            while (length < 6) {
                                sb2.insert(0, "0");
                                length++;
                            }
                            sb.append(sb2.toString());
                        }
                        // For 20 characters this is 120 bits, already a multiple of 8, so no
                        // 1-bits are added.
                        int padBits = (8 - (sb.toString().length() % 8)) % 8;
                        for (int i2 = 0; i2 < padBits; i2++) {
                            sb.append("1");
                        }
                        String sb3 = sb.toString();
                        int length3 = sb3.length();
                        ArrayList arrayList = new ArrayList();
                        // Each 8-bit slice becomes one byte by way of a two-digit hex string,
                        // which gives 15 bytes for a 20-character name.
                        for (int i5 = 0; i5 < length3; i5 += 8) {
                            int i6 = i5 + 8;
                            String substring = sb3.substring(i5, i6);
                            String hexString = Integer.toHexString(Integer.parseInt(substring, 2));
                            if (hexString.length() % 2 != 0) {
                                hexString = "0".concat(hexString);
                            }
                            arrayList.add(ByteUtils.hexToBytes(hexString));
                        }
                        nameBytes = ByteArrays.concat(arrayList);
                    }
                    // Pads the packed name with 0xFF up to 16 bytes, so 15 packed bytes get one
                    // 0xFF. A result of 16 bytes or more is left as it is.
                    int padLength = 16 - nameBytes.length;
                    if (padLength > 0) {
                        byte[] padding = new byte[padLength];
                        Arrays.fill(padding, (byte) -1);
                        nameBytes = ByteArrays.concat(nameBytes, padding);
                    }
                } else {
                    nameBytes = config.deviceName.getBytes(ByteUtils.UTF8);
                }
                byte[] tokenBytes;
                byte[] userIdBytes;
                // In device-info mode, zero-filled placeholders of 6 and 22 bytes stand in for the
                // token and user id. In the other mode both must be non-null, or getBytes throws.
                if (config.isDeviceInfoMode()) {
                    tokenBytes = new byte[6];
                    userIdBytes = new byte[22];
                    Arrays.fill(tokenBytes, (byte) 0);
                    Arrays.fill(userIdBytes, (byte) 0);
                } else {
                    tokenBytes = config.token.getBytes(ByteUtils.UTF8);
                    userIdBytes = config.userId.getBytes(ByteUtils.UTF8);
                }
                ArrayList arrayList2 = new ArrayList();
                arrayList2.add(nameBytes);
                arrayList2.add(tokenBytes);
                arrayList2.add(userIdBytes);
                // The payload is the name, then the token, then the user id, with no separators
                // between them.
                byte[] payload = ByteArrays.concat(arrayList2);
                Operation callback;
                X2Request request;
                // The mode chooses both key and security flag: the encrypted key with flag 2 in
                // device-info mode, and token plus key bytes with flag 5 otherwise.
                if (config.isDeviceInfoMode()) {
                    byte[] key = getEncryptedBytes();
                    callback = new Operation(1);
                    request = new X2Request();
                    request.handler = new Handler(Looper.getMainLooper());
                    request.mode = SendMode.NORMAL;
                    request.ackSn = 0;
                    request.code = 1;
                    request.payload = payload;
                    request.payloadLength = payload.length;
                    request.key = key;
                    request.securityFlag = 2;
                } else {
                    byte[] key = buildSecureBytes();
                    callback = new Operation(2);
                    request = new X2Request();
                    request.handler = new Handler(Looper.getMainLooper());
                    request.mode = SendMode.NORMAL;
                    request.ackSn = 0;
                    request.code = 1;
                    request.payload = payload;
                    request.payloadLength = payload.length;
                    request.key = key;
                    request.securityFlag = 5;
                }
                request.iv = null;
                request.callback = callback;
                enqueueRequest(request);
                return false;
            }
            if (what != 107) {
                if (what == 108) {
                    notifyConnected();
                    return false;
                }
                if (what != 207) {
                    if (what == 208) {
                        finishRequests(what);
                        return false;
                    }
                    switch (what) {
                        case 200:
                        case 201:
                        case 203:
                            break;
                        case 202:
                            // Subscribes to notifications on the secondary service and delivers
                            // them to notifyListener.
                            BleClientHolder.getInstance().client.notify(config.address, BleUuids.SECONDARY_SERVICE_UUID, BleUuids.CHAR_UUID_2B10, this.notifyListener);
                            return false;
                        case 204:
                            // Outside device-info mode, 204 does nothing. Inside it, the device's
                            // hex key is first copied into config so that getKeyBytes decodes it.
                            // The bind key then becomes the iv of an empty code 0 request.
                            if (config.isDeviceInfoMode()) {
                                DeviceInfo deviceInfo = config.deviceInfo;
                                config.hexKey = deviceInfo.hexKey;
                                byte[] keyBytes = getKeyBytes();
                                byte[] bindKey = ByteUtils.hexToBytes(deviceInfo.bindKey);
                                Operation callback = new Operation(0);
                                X2Request request = new X2Request();
                                request.handler = new Handler(Looper.getMainLooper());
                                request.mode = SendMode.NORMAL;
                                request.ackSn = 0;
                                request.code = 0;
                                request.payload = new byte[0];
                                request.payloadLength = 0;
                                request.key = keyBytes;
                                request.securityFlag = 1;
                                request.iv = bindKey;
                                request.callback = callback;
                                enqueueRequest(request);
                            }
                            return false;
                        default:
                            return false;
                    }
                }
            }
        }
        // Shared teardown for every code that falls through above.
        BleClientHolder.getInstance().client.disconnect(config.address);
        finishRequests(what);
        return false;
    }

    /**
     * Runs every waiting ConnectAction once, then clears the list so that a later connect starts
     * empty.
     */
    public final void notifyConnected() {
        this.listeners.size();
        this.lastActiveTime = System.currentTimeMillis();
        this.state.set(2);
        synchronized (this.listeners) {
            ArrayList listeners = new ArrayList(this.listeners);
            Iterator it = listeners.iterator();
            while (it.hasNext()) {
                ((ConnectAction) it.next()).execute();
            }
            listeners.clear();
            this.listeners.clear();
        }
    }
}
