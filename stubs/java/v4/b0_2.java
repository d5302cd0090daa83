// Stand-in for Tink key parameters: key size and variant.
package v4;

public final class b0_2 {
    public final int a;
    public final a0_2 b;

    public b0_2(int a, a0_2 b) {
        this.a = a;
        this.b = b;
    }
}
