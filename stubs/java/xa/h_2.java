// Stand-in for the Kotlin standard library's string index helper.
package xa;

public final class h_2 {
    // Index of the first c in s, or -1; the last argument is the default-argument mask.
    public static int n(CharSequence s, char c, boolean ignoreCase, int mask) {
        String text = s.toString();
        return ignoreCase ? text.toLowerCase().indexOf(Character.toLowerCase(c)) : text.indexOf(c);
    }
}
