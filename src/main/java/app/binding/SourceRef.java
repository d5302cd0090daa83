package app.binding;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Nested parcelable of ParcelablePayload (field 9); it carries no fields of its own.
 */
public final class SourceRef extends parcelable.ParcelableBase {

    public static final Parcelable.Creator<SourceRef> CREATOR = new ParcelCreator(10);

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        ParcelFieldWriter.finishObject(parcel, ParcelFieldWriter.beginObject(parcel, 20293));
    }
}
