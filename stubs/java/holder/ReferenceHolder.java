// Stand-in for a library holder of a callback and its value.
package holder;

public final class ReferenceHolder {
    public Object callback;
    public Object value;
}
