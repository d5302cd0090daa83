// Stand-in for the Flutter engine's message channel handler.
package v8;

public interface b_2 {
    void e(Object message, c_2 reply);
}
