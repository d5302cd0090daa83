package app.binding;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Nested parcelable of ParcelablePayload (field 13); it carries no fields of its own.
 */
public final class ContextData extends parcelable.ParcelableBase {

    public static final Parcelable.Creator<ContextData> CREATOR = new ParcelCreator(14);

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        ParcelFieldWriter.finishObject(parcel, ParcelFieldWriter.beginObject(parcel, 20293));
    }
}
