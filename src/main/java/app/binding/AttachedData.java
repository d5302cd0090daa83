package app.binding;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Nested parcelable of ParcelablePayload (field 10); it carries no fields of its own.
 */
public final class AttachedData extends parcelable.ParcelableBase {

    public static final Parcelable.Creator<AttachedData> CREATOR = new ParcelCreator(11);

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        ParcelFieldWriter.finishObject(parcel, ParcelFieldWriter.beginObject(parcel, 20293));
    }
}
