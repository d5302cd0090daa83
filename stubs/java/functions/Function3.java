// Stand-in for Kotlin's Function3.
package functions;

import core.ContinuationBase;

public interface Function3<P1, P2, P3, R> extends ContinuationBase<R> {
}
