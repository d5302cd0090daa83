// Stand-in for the Flutter engine's settings callback built from its holder.
package t6;

public final class b_2 {
    public final Object a;

    public b_2(Object a) {
        this.a = a;
    }
}
