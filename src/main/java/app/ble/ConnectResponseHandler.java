/*
 * Handles the result of a GATT connect attempt: it resets the owner's send sequence to 0 and its
 * mode to NORMAL, stamps lastActiveTime, clears connecting, then posts one message to the owner's
 * main handler: 200 with no profile, 202 after 200 ms when both required characteristics were
 * found, 201 otherwise.
 */
package app.ble;

import com.tuya.sdk.blelib.connect.response.BleConnectResponse;
import com.tuya.sdk.blelib.model.BleGattCharacter;
import com.tuya.sdk.blelib.model.BleGattProfile;
import com.tuya.sdk.blelib.model.BleGattService;

import java.util.concurrent.atomic.AtomicInteger;

public final class ConnectResponseHandler implements BleConnectResponse {
    public final BleSession owner;

    public ConnectResponseHandler(ProvisioningSession owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(int code, Object data) {
        // The status code is not read; only a null profile counts as a failed connect.
        BleGattProfile bleGattProfile = (BleGattProfile) data;
        BleState dispatcher = this.owner.requestDispatcher;
        AtomicInteger counter = (AtomicInteger) dispatcher.sequence.counter;
        counter.set(0);
        dispatcher.mode = SendMode.NORMAL;
        this.owner.lastActiveTime = System.currentTimeMillis();
        this.owner.connecting = false;
        if (bleGattProfile == null) {
            this.owner.mainHandler.sendEmptyMessage(200);
            return;
        }
        // Both the write and the notify characteristic must be present
        int found = 0;
        for (BleGattService bleGattService : bleGattProfile.getServices()) {
            for (BleGattCharacter bleGattCharacter : bleGattService.getCharacters()) {
                if (bleGattCharacter.getUuid().equals(BleUuids.CHAR_UUID_2B10)) {
                    found |= 1;
                } else if (bleGattCharacter.getUuid().equals(BleUuids.CHAR_UUID_2B11)) {
                    found |= 2;
                }
            }
        }
        // Example: a profile with only CHAR_UUID_2B11 gives found = 2, and 2 & 3 is not 3, so
        // message 201 is sent.
        if ((found & 3) == 3) {
            this.owner.mainHandler.sendEmptyMessageDelayed(202, 200);
        } else {
            this.owner.mainHandler.sendEmptyMessage(201);
        }
    }
}
