// Stand-in for the library's predicate and provider roles of its multi-role classes.
package dispatch;

public interface Dispatcher {
    boolean test(Object value);

    Object get();
}
