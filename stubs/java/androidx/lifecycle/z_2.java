// Stand-in for AndroidX's LiveData: data lock, pending posted value and setValue.
package androidx.lifecycle;

public class z_2 {
    public static final Object k = new Object();
    public final Object a = new Object();
    public volatile Object f = k;
    public Object e;

    public void k(Object value) {
        this.e = value;
    }
}
