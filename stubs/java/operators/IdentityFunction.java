// Stand-in for RxJava's identity function.
package operators;

public enum IdentityFunction {
    INSTANCE
}
