// Stand-in for AndroidX's mutable LiveData.
package androidx.lifecycle;

public class b0_2 {
    public final int a;
    public Object e;
    public int f;

    public b0_2(int kind) {
        this.a = kind;
    }

    public void i(Object value) {
        this.f++;
        this.e = value;
    }
}
