package app.binding;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Nested parcelable of ParcelablePayload (field 14); it carries no fields of its own.
 */
public final class SupplementData extends parcelable.ParcelableBase {

    public static final Parcelable.Creator<SupplementData> CREATOR = new ParcelCreator(15);

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        ParcelFieldWriter.finishObject(parcel, ParcelFieldWriter.beginObject(parcel, 20293));
    }
}
