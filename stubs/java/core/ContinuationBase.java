// Stand-in for Kotlin's Function marker interface, the supertype of every FunctionN.
package core;

public interface ContinuationBase<R> {
}
