package app.ble;

import android.text.TextUtils;

import app.device.DeviceInfo;

/**
 * What a session knows of its device: set by configure, completed by the device-info frame.
 */
public final class ConnectionInfo {
    public String address;
    public int mode;
    public String token;
    public String userId;
    public boolean hasKey;
    public String deviceName;
    public String uuid;
    public String productKey;
    public DeviceInfo deviceInfo;
    public boolean encrypted;
    public String hexKey;
    public byte[] keyBytes;
    public String key;
    public boolean ready;

    /**
     * Provisioning with Wi-Fi credentials: a DeviceInfo was handed to configure.
     */
    public final boolean isDeviceInfoMode() {
        return this.deviceInfo != null;
    }

    /**
     * True once the device info has given the session key material.
     */
    public final boolean isValid() {
        return this.keyBytes != null && !TextUtils.isEmpty(this.key);
    }
}
