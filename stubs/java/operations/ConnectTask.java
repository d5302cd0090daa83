// Stand-in for RxAndroidBle's connect callable.
package operations;

public final class ConnectTask {
    public final ConnectOperation operation;

    public ConnectTask(ConnectOperation operation, int kind) {
        this.operation = operation;
    }
}
