// Stand-in for the Kotlin standard library's string concatenation helper.
package unnamed;

public final class d_2 {
    public static String g(String a, Object b) {
        return a + b;
    }
}
