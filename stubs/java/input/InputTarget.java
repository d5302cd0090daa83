// Stand-in for the Flutter engine's text input target: the client id and its type.
package input;

public final class InputTarget {
    public final int id;
    public final Object type;

    public InputTarget(int id, Object type) {
        this.id = id;
        this.type = type;
    }
}
