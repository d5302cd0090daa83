// Stand-in for Kotlin's runtime intrinsics (stack-trace trimming of a failed cast check).
package support;

import java.util.Arrays;

public final class KotlinChecks {
    /** Drops the frames up to and including the last one of the given class. */
    public static <T extends Throwable> T sanitizeStackTrace(String className, T throwable) {
        StackTraceElement[] trace = throwable.getStackTrace();
        int last = -1;
        for (int i = 0; i < trace.length; i++) {
            if (className.equals(trace[i].getClassName())) {
                last = i;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(trace, last + 1, trace.length));
        return throwable;
    }
}
