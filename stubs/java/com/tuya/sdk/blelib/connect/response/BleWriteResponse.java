// Stand-in for the Tuya BLE library's write result callback.
package com.tuya.sdk.blelib.connect.response;

public interface BleWriteResponse {
    void onResponse(int code);
}
