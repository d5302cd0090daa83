// Stand-in for Kotlin's Function4.
package lambdas;

import core.ContinuationBase;

public interface Function4<P1, P2, P3, P4, R> extends ContinuationBase<R> {
}
