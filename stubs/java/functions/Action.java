// Stand-in for RxJava's consumer.
package functions;

public interface Action {
    void accept(Object value);
}
