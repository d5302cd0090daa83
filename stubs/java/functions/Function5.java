// Stand-in for Kotlin's Function5.
package functions;

import core.ContinuationBase;

public interface Function5<P1, P2, P3, P4, P5, R> extends ContinuationBase<R> {
}
