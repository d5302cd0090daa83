// Stand-in for RxJava's merge: subscribing subscribes every merged source.
package streams;

import operators.IdentityFunction;
import reactive.EventStream;
import reactive.Source;

public final class MergingSource extends EventStream {
    public final ArraySource sources;

    public MergingSource(ArraySource sources, IdentityFunction mapper, int bufferSize) {
        this.sources = sources;
    }

    @Override
    public void subscribe(Object observer) {
        // Passes observer straight through; RxJava serializes merged events.
        for (Source source : this.sources.sources) {
            source.subscribe(observer);
        }
    }
}
