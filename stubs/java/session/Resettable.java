// Stand-in for Gson's object constructor.
package session;

public interface Resettable {
    Object createEnumSet();
}
