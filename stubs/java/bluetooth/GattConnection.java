// Stand-in for a BLE plugin's wrapper of a BluetoothGatt connection.
package bluetooth;

import android.bluetooth.BluetoothGatt;

public final class GattConnection {
    public final BluetoothGatt gatt;

    public GattConnection(BluetoothGatt gatt) {
        this.gatt = gatt;
    }
}
