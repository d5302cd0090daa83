// Stand-in for AndroidX's WindowInsetsCompat builder below API 29.
package insets;

public class LegacyInsetsBuilder {
    public InsetsCompat build() {
        return new InsetsCompat(null);
    }
}
