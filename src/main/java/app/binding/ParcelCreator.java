/*
 * Rebuilds, from a Parcel, the objects that ParcelFieldWriter lays out. createFromParcel reads an
 * object's header and size; for kind 7 it hands that range to readPayload, which reads numbered
 * fields one by one into a ParcelablePayload. Every other kind yields an empty object of its
 * class. A nested field calls its class's CREATOR, which reads the nested object's own header the
 * same way.
 */
package app.binding;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for the parcelables ParcelFieldWriter lays out; kind 7 is ParcelablePayload, 8 to 16
 * its nested parcelables (fields 7 to 15).
 */
public final class ParcelCreator implements Parcelable.Creator {

    /**
     * Picks the class to build: 7 is ParcelablePayload, 8 to 15 name their classes, and any other
     * value gives ExtensionData.
     */
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    /**
     * A high half of 0xFFFF means the size is in the next int, which this reads; otherwise the
     * high half is the size itself. For example, header 0x00040005 gives size 4 for field 5.
     */
    private static int readSize(Parcel parcel, int header) {
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        int size = readSize(parcel, parcel.readInt());
        // end is where this object's bytes stop. Seeking there afterwards skips whatever the
        // chosen branch left unread, so the next read starts just after this object.
        int end = parcel.dataPosition() + size;
        Object result;
        switch (kind) {
            case 7:
                result = readPayload(parcel, end);
                break;
            case 8: result = new MediaInfo(); break;
            case 9: result = new LocationInfo(); break;
            case 10: result = new SourceRef(); break;
            case 11: result = new AttachedData(); break;
            case 12: result = new LinkedData(); break;
            case 13: result = new ExtraData(); break;
            case 14: result = new ContextData(); break;
            case 15: result = new SupplementData(); break;
            default: result = new ExtensionData(); break;
        }
        parcel.setDataPosition(end);
        return result;
    }

    private static ParcelablePayload readPayload(Parcel parcel, int end) {
        ParcelablePayload p = new ParcelablePayload();
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int size = readSize(parcel, header);
            // next bounds this one field. The seek after the switch also corrects the position
            // when a field's reader stops short of its size.
            int next = parcel.dataPosition() + size;
            switch (header & 0xFFFF) {
                case 2: p.status = parcel.readInt(); break;
                case 3: p.label = parcel.readString(); break;
                case 4: p.detail = parcel.readString(); break;
                case 5: p.count = parcel.readInt(); break;
                case 6:
                    // First the count, then for each element a 0 for null, or a 1 followed by the
                    // Point; this is the layout writeTypedArray writes.
                    p.points = new Point[parcel.readInt()];
                    for (int i = 0; i < p.points.length; i++) {
                        p.points[i] = parcel.readInt() == 0 ? null : Point.CREATOR.createFromParcel(parcel);
                    }
                    break;
                case 7: p.mediaInfo = MediaInfo.CREATOR.createFromParcel(parcel); break;
                case 8: p.locationInfo = LocationInfo.CREATOR.createFromParcel(parcel); break;
                case 9: p.sourceRef = SourceRef.CREATOR.createFromParcel(parcel); break;
                case 10: p.attachedData = AttachedData.CREATOR.createFromParcel(parcel); break;
                case 11: p.linkedData = LinkedData.CREATOR.createFromParcel(parcel); break;
                case 12: p.extraData = ExtraData.CREATOR.createFromParcel(parcel); break;
                case 13: p.contextData = ContextData.CREATOR.createFromParcel(parcel); break;
                case 14: p.supplementData = SupplementData.CREATOR.createFromParcel(parcel); break;
                case 15: p.extensionData = ExtensionData.CREATOR.createFromParcel(parcel); break;
                case 16: p.payload = parcel.createByteArray(); break;
                case 17: p.flag = parcel.readInt() != 0; break;
                case 18: p.score = parcel.readDouble(); break;
            }
            // Unknown numbers are skipped.
            parcel.setDataPosition(next);
        }
        return p;
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 7 ? new ParcelablePayload[size] : new Parcelable[size];
    }
}
