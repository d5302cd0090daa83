// Stand-in for the library's multi-role function; kind 6 reads a font entry's style.
package selection;

import fontres.FontEntry;

import typeface.Scorer;

public final class Selector implements Scorer {
    public final int kind;
    public final Object owner;

    public Selector(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean isItalic(Object font) {
        return ((FontEntry) font).italic;
    }

    @Override
    public int getWeight(Object font) {
        return ((FontEntry) font).weight;
    }
}
