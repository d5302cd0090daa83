package app.binding;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Nested parcelable of ParcelablePayload (field 11); it carries no fields of its own.
 */
public final class LinkedData extends parcelable.ParcelableBase {

    public static final Parcelable.Creator<LinkedData> CREATOR = new ParcelCreator(12);

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        ParcelFieldWriter.finishObject(parcel, ParcelFieldWriter.beginObject(parcel, 20293));
    }
}
