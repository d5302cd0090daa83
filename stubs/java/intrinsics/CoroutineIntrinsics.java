// Stand-in for Kotlin's coroutine intrinsics (the suspended marker).
package intrinsics;

public final class CoroutineIntrinsics {
    public static final Object COROUTINE_SUSPENDED = new Object();
}
