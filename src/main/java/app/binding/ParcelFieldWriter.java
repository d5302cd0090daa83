package app.binding;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes numbered fields. A header int holds the field number in its low 16 bits and the byte
 * size of the value in its high 16 bits; a size of 0xFFFF or more, and every value whose size is
 * known only once written, has 0xFFFF there and the size in the int that follows. Null values
 * are left out.
 */
public final class ParcelFieldWriter {

    public static void writeHeader(Parcel parcel, int id, int size) {
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt(size << 16 | id);
        }
    }

    // Returns the position after the size slot; finishObject fills the slot in.
    public static int beginObject(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishObject(Parcel parcel, int pos) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(pos - 4);
        parcel.writeInt(end - pos);
        parcel.setDataPosition(end);
    }

    public static void writeString(Parcel parcel, int id, String value) {
        if (value != null) {
            int pos = beginObject(parcel, id);
            parcel.writeString(value);
            finishObject(parcel, pos);
        }
    }

    public static void writeByteArray(Parcel parcel, int id, byte[] value) {
        if (value != null) {
            int pos = beginObject(parcel, id);
            parcel.writeByteArray(value);
            finishObject(parcel, pos);
        }
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value != null) {
            int pos = beginObject(parcel, id);
            value.writeToParcel(parcel, flags);
            finishObject(parcel, pos);
        }
    }

    // The element count, then per element 0 for null, or 1 and the element itself.
    public static void writeTypedArray(Parcel parcel, int id, Parcelable[] value, int flags) {
        if (value != null) {
            int pos = beginObject(parcel, id);
            parcel.writeInt(value.length);
            for (Parcelable item : value) {
                parcel.writeInt(item == null ? 0 : 1);
                if (item != null) {
                    item.writeToParcel(parcel, flags);
                }
            }
            finishObject(parcel, pos);
        }
    }
}
