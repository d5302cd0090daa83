// Stand-in for Kotlin's Function2.
package functions;

import core.ContinuationBase;

public interface Function2<P1, P2, R> extends ContinuationBase<R> {
    R invoke(P1 p1, P2 p2);
}
