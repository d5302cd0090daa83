package app.binding;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Nested parcelable of ParcelablePayload (field 8); it carries no fields of its own.
 */
public final class LocationInfo extends parcelable.ParcelableBase {

    public static final Parcelable.Creator<LocationInfo> CREATOR = new ParcelCreator(9);

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        ParcelFieldWriter.finishObject(parcel, ParcelFieldWriter.beginObject(parcel, 20293));
    }
}
