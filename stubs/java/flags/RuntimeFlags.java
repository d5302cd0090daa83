// Stand-in for the client loader library's build variant flag.
package flags;

public final class RuntimeFlags {
    public static boolean thickVariant;

    public static boolean isThickVariant() {
        return thickVariant;
    }
}
