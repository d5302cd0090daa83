// Stand-in for a Tink key parameters variant.
package v4;

public final class a0_2 {
    // The variant without an output prefix.
    public static final a0_2 d = new a0_2();
}
