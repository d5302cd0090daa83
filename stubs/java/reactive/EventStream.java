// Stand-in for RxJava's observable base.
package reactive;

public abstract class EventStream implements Source {
    public static int bufferSize = 128;
}
