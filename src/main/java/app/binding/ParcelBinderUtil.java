/*
 * Holds a static helper that writes an IInterface into a Parcel as a strong binder.
 */
package app.binding;

import android.os.IInterface;
import android.os.Parcel;

public abstract class ParcelBinderUtil {
    static {
        // Resolved eagerly; the loader itself is not kept.
        ParcelBinderUtil.class.getClassLoader();
    }

    /**
     * A null binder is written as a null strong binder rather than being dereferenced; otherwise
     * binder.asBinder() is written.
     */
    public static void writeBinder(Parcel out, IInterface binder) {
        if (binder == null) {
            out.writeStrongBinder(null);
        } else {
            out.writeStrongBinder(binder.asBinder());
        }
    }
}
