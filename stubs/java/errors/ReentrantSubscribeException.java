// Stand-in for RxJava's protocol violation (a second subscription to a set-once target).
package errors;

public final class ReentrantSubscribeException extends IllegalStateException {
    public ReentrantSubscribeException(String message) {
        super(message);
    }
}
