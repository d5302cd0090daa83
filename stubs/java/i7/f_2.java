// Stand-in for RxAndroidBle's queue operation.
package i7;

import android.os.DeadObjectException;

public abstract class f_2 implements m7.l_2 {
    public abstract void a(t9.l_2 emitter, b7.e_2 release) throws DeadObjectException;

    // The error a dead binder becomes.
    public abstract Throwable c(DeadObjectException e);
}
