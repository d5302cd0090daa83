/*
 * Serializes primitive, string, Point array, nested parcelable and byte-array fields into a Parcel
 * as one framed object. writeToParcel opens the object, writes field ids 2 to 18 in ascending
 * order, and closes the object using the position returned when it was opened.
 */
package app.binding;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable payload whose fields are written under numbered headers.
 */
public final class ParcelablePayload extends parcelable.ParcelableBase {

    public static final Parcelable.Creator<ParcelablePayload> CREATOR = new ParcelCreator(7);

    /**
     * Field ids follow write order, not declaration order. For example, status is id 2, while
     * score, declared second, is written last as id 18.
     */
    public int status;

    public double score;

    public boolean flag;

    public int count;

    public String label;

    public String detail;

    public Point[] points;

    public MediaInfo mediaInfo;

    public LocationInfo locationInfo;

    public SourceRef sourceRef;

    public AttachedData attachedData;

    public LinkedData linkedData;

    public ExtraData extraData;

    public ContextData contextData;

    public SupplementData supplementData;

    public ExtensionData extensionData;

    public byte[] payload;

    /**
     * Writes each field under its own numbered header.
     *
     * @param parcel The {@link Parcel} object to which the data is written.
     * @param flags Flags passed on to the nested parcelables.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {

        // pos is kept until finishObject at the end, and every field write must sit between those
        // two calls.
        int pos = ParcelFieldWriter.beginObject(parcel, 20293);
        // The last argument is 4 before each writeInt and 8 before writeDouble, matching the byte
        // sizes of int and double.
        ParcelFieldWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(status);
        // Strings, the Point array, nested parcelables and the byte array go through helpers that
        // take the field id directly; the array and parcelable helpers also forward flags.
        ParcelFieldWriter.writeString(parcel, 3, label);
        ParcelFieldWriter.writeString(parcel, 4, detail);
        ParcelFieldWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(count);
        ParcelFieldWriter.writeTypedArray(parcel, 6, points, flags);
        ParcelFieldWriter.writeParcelable(parcel, 7, mediaInfo, flags);
        ParcelFieldWriter.writeParcelable(parcel, 8, locationInfo, flags);
        ParcelFieldWriter.writeParcelable(parcel, 9, sourceRef, flags);
        ParcelFieldWriter.writeParcelable(parcel, 10, attachedData, flags);
        ParcelFieldWriter.writeParcelable(parcel, 11, linkedData, flags);
        ParcelFieldWriter.writeParcelable(parcel, 12, extraData, flags);
        ParcelFieldWriter.writeParcelable(parcel, 13, contextData, flags);
        ParcelFieldWriter.writeParcelable(parcel, 14, supplementData, flags);
        ParcelFieldWriter.writeParcelable(parcel, 15, extensionData, flags);
        ParcelFieldWriter.writeByteArray(parcel, 16, payload);
        ParcelFieldWriter.writeHeader(parcel, 17, 4);
        // The boolean is stored as an int, 1 for true and 0 for false. For example, flag=true
        // writes header 17, size 4, then 1.
        parcel.writeInt(flag ? 1 : 0);
        ParcelFieldWriter.writeHeader(parcel, 18, 8);
        parcel.writeDouble(score);

        ParcelFieldWriter.finishObject(parcel, pos);
    }
}
