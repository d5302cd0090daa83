// Stand-in for the Tuya BLE library's connect result callback.
package com.tuya.sdk.blelib.connect.response;

public interface BleConnectResponse {
    void onResponse(int code, Object data);
}
