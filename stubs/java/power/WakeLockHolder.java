// Stand-in for Play services' wake lock: a counted hold on one PowerManager wake lock.
package power;

import android.content.Context;
import android.os.PowerManager;

public final class WakeLockHolder {
    public final Object lock = new Object();
    public final String tag;
    public final PowerManager.WakeLock wakeLock;
    public int heldCount;

    public WakeLockHolder(Context context, String tag) {
        this.tag = tag;
        this.wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
    }

    public boolean isHeld() {
        return this.wakeLock.isHeld();
    }

    // The last counted hold releases the wake lock.
    public void release() {
        synchronized (this.lock) {
            if (this.heldCount > 0 && --this.heldCount == 0) {
                this.wakeLock.release();
            }
        }
    }

    public void releaseAll() {
        synchronized (this.lock) {
            while (this.heldCount > 0) {
                release();
            }
        }
    }
}
