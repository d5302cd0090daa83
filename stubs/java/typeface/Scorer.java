// Stand-in for AndroidX's font style extractor.
package typeface;

public interface Scorer {
    boolean isItalic(Object font);

    int getWeight(Object font);
}
