// Stand-in for RxJava's observable source.
package reactive;

public interface Source {
    void subscribe(Object observer);
}
