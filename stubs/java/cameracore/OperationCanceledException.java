// Stand-in for CameraX's camera control operation-cancelled exception.
package cameracore;

public class OperationCanceledException extends Exception {
    public OperationCanceledException(String message) {
        super(message);
    }
}
