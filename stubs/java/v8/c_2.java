// Stand-in for the Flutter engine's message channel reply.
package v8;

public interface c_2 {
    void a(Object reply);
}
