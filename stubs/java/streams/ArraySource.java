// Stand-in for RxJava's source over an array of sources.
package streams;

import reactive.Source;

public final class ArraySource {
    public final Source[] sources;

    public ArraySource(int kind, Source[] sources) {
        this.sources = sources;
    }
}
