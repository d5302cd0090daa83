package app.binding;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Nested parcelable of ParcelablePayload (field 15); it carries no fields of its own.
 */
public final class ExtensionData extends parcelable.ParcelableBase {

    public static final Parcelable.Creator<ExtensionData> CREATOR = new ParcelCreator(16);

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        ParcelFieldWriter.finishObject(parcel, ParcelFieldWriter.beginObject(parcel, 20293));
    }
}
