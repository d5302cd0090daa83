// Stand-in for the Flutter engine's basic message channel.
package e6;

public final class z_2 {
    // a: the channel name, c: its codec (v8.n_2).
    public final Object a;
    public final Object c;

    public z_2(String a, v8.n_2 c) {
        this.a = a;
        this.c = c;
    }
}
