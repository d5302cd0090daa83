// Stand-in for RxAndroidBle's connection states.
package state;

public enum ConnectionState {
    CONNECTING
}
