// Stand-in for RxJava's action.
package functions;

public interface Runner {
    void run();
}
