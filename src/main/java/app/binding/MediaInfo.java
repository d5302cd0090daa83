package app.binding;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Nested parcelable of ParcelablePayload (field 7); it carries no fields of its own.
 */
public final class MediaInfo extends parcelable.ParcelableBase {

    public static final Parcelable.Creator<MediaInfo> CREATOR = new ParcelCreator(8);

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        ParcelFieldWriter.finishObject(parcel, ParcelFieldWriter.beginObject(parcel, 20293));
    }
}
