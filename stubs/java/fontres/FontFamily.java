// Stand-in for AndroidX's font family resource.
package fontres;

public final class FontFamily {
    public final FontEntry[] entries;

    public FontFamily(FontEntry[] entries) {
        this.entries = entries;
    }
}
