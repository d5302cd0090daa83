// Stand-in for RxJava's observable-on-subscribe callback.
package g9;

public interface j_2 {
    void i(t9.l_2 emitter);
}
