// Stand-in for Gson's JSON I/O exception.
package serialization;

public final class SerializationException extends RuntimeException {
    public SerializationException(String message, int kind) {
        super(message);
    }
}
