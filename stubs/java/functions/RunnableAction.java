// Stand-in for RxJava's action adapted to a consumer.
package functions;

public interface RunnableAction extends Runner {
}
