// Stand-in for Play services' parcel codecs.
package ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class Parcels {
    public static void writeStrongBinder(Parcel parcel, IBinder binder) {
        parcel.writeStrongBinder(binder);
    }

    // a presence flag, then the parcelable's own fields
    public static void writeParcelable(Parcel parcel, Parcelable parcelable) {
        if (parcelable == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        parcelable.writeToParcel(parcel, 0);
    }
}
