// Stand-in for CameraX's preconditions.
package assertions;

public final class Assert {
    public static void checkState(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
