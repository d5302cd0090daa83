// Stand-in for Kotlin's Function0.
package functions;

import core.ContinuationBase;

public interface Function0<R> extends ContinuationBase<R> {
}
