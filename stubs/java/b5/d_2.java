// Stand-in for a Tink class initialized before the Android keystore is loaded.
package b5;

public final class d_2 {
    public static final Object c = new Object();
}
