// Stand-in for RxAndroidBle's connect operation: what it connects with and where the GATT goes.
package operations;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import bleutil.StateRelay;
import connection.TimeoutPolicy;
import gatt.GattConnector;

import java.util.concurrent.atomic.AtomicReference;

public final class ConnectOperation {
    public final TimeoutPolicy timeoutPolicy = new TimeoutPolicy();
    public final StateRelay stateRelay = new StateRelay();
    public final GattHolder gattHolder = new GattHolder();
    public GattConnector connector;
    public BluetoothDevice device;
    public boolean autoConnect;

    public static final class GattHolder {
        public final AtomicReference<BluetoothGatt> reference = new AtomicReference<>();
    }
}
