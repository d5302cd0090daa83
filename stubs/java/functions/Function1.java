// Stand-in for Kotlin's Function1.
package functions;

import core.ContinuationBase;

public interface Function1<P1, R> extends ContinuationBase<R> {
}
