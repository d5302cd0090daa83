// Stand-in for the Gson library's I/O exception.
package x0;

public final class g_2 extends RuntimeException {
    public g_2(String message, int kind) {
        super(message);
    }
}
