package app.binding;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Nested parcelable of ParcelablePayload (field 12); it carries no fields of its own.
 */
public final class ExtraData extends parcelable.ParcelableBase {

    public static final Parcelable.Creator<ExtraData> CREATOR = new ParcelCreator(13);

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        ParcelFieldWriter.finishObject(parcel, ParcelFieldWriter.beginObject(parcel, 20293));
    }
}
