/*
 * Takes the result of one BLE write and passes it to the session's request dispatcher.
 */
package app.ble;

import com.tuya.sdk.blelib.connect.response.BleWriteResponse;

import app.binding.DataDump;

public final class WriteResponseHandler implements BleWriteResponse {
    public final byte[] payload;
    public final BleSession session;

    public WriteResponseHandler(BleSession session, byte[] payload) {
        this.session = session;
        this.payload = payload;
    }

    @Override
    public final void onResponse(int code) {
        DataDump.dump(this.payload);
        BleState dispatcher = session.requestDispatcher;
        // Code 0 means the write succeeded.
        boolean success = code == 0;
        // Hands the write result to the dispatcher thread waiting for it
        if (dispatcher.waiting) {
            // The result is stored before the interrupt and only while the dispatcher is waiting,
            // so a response that arrives with no waiter is dropped.
            dispatcher.result = success;
            dispatcher.interrupt();
        }
    }
}
