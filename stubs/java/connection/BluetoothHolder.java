// Stand-in for RxAndroidBle's GATT callback.
package connection;

import android.bluetooth.BluetoothGattCallback;

public class BluetoothHolder extends BluetoothGattCallback {
}
