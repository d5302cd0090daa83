// Stand-in for the Tuya BLE library's client: a plain stand-in for the radio and the device.
package com.tuya.sdk.blelib;

import android.content.Context;

import com.tuya.sdk.blelib.connect.listener.BleConnectStatusListener;
import com.tuya.sdk.blelib.connect.options.BleConnectOptions;
import com.tuya.sdk.blelib.connect.response.BleConnectResponse;
import com.tuya.sdk.blelib.connect.response.BleNotifyResponse;
import com.tuya.sdk.blelib.connect.response.BleWriteResponse;
import com.tuya.sdk.blelib.model.BleGattProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Records the calls per address ("connect", "notify <uuid>", "write <uuid>", "disconnect") and the
 * chunks written. connect answers with profile (code 0, status 2; no profile: code -1), writes and
 * notify registrations answer 0. The device side pushes packets through notifyResponses and status
 * changes through statusListeners.
 */
public class BluetoothClient {
    public final Context context;
    public final Map<String, List<String>> calls = new ConcurrentHashMap<>();
    public final Map<String, List<byte[]>> written = new ConcurrentHashMap<>();
    public final Map<String, Integer> status = new ConcurrentHashMap<>();
    public final Map<String, BleConnectStatusListener> statusListeners = new ConcurrentHashMap<>();
    public final Map<String, BleNotifyResponse> notifyResponses = new ConcurrentHashMap<>();
    public volatile BleGattProfile profile;
    public volatile BleConnectOptions options;

    public BluetoothClient(Context context) {
        this.context = context;
    }

    public List<String> calls(String mac) {
        return calls.computeIfAbsent(mac, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    public List<byte[]> written(String mac) {
        return written.computeIfAbsent(mac, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /**
     * Answers at once on the calling thread and never notifies statusListeners, unlike the
     * library, which reports the connection asynchronously.
     */
    public void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        calls(mac).add("connect");
        this.options = options;
        BleGattProfile profile = this.profile;
        status.put(mac, profile != null ? 2 : 0);
        response.onResponse(profile != null ? 0 : -1, profile);
    }

    public void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        calls(mac).add("notify " + character);
        notifyResponses.put(mac, response);
        response.onResponse(0);
    }

    /**
     * Ignores service and always answers 0 without checking that the characteristic exists.
     */
    public void write(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        calls(mac).add("write " + character);
        written(mac).add(value);
        response.onResponse(0);
    }

    /**
     * Only resets the status; registered listeners are not told, unlike the library's disconnect
     * callback.
     */
    public void disconnect(String mac) {
        calls(mac).add("disconnect");
        status.put(mac, 0);
    }

    public int getConnectStatus(String mac) {
        Integer value = status.get(mac);
        return value == null ? 0 : value;
    }

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        statusListeners.put(mac, listener);
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        statusListeners.remove(mac, listener);
    }
}
