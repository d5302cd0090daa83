/*
 * Round-trips a ParcelablePayload through a Robolectric Parcel. The test checks the header words
 * and the position of the last field, then reads everything back with CREATOR. It also checks that
 * writeBinder writes an interface's binder, or a null binder for null.
 */
package app.binding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Point;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    /** writeToParcel then CREATOR gives every field back; null fields stay null. */
    @Test
    public void payloadRoundTripKeepsFieldsAndLayout() {
        ParcelablePayload in = new ParcelablePayload();
        in.status = 7;
        in.score = 0.25;
        in.flag = true;
        in.count = -3;
        in.label = "kitchen";
        in.points = new Point[] {new Point(1, 2), null, new Point(-5, 9)};
        in.mediaInfo = new MediaInfo();
        in.extensionData = new ExtensionData();
        in.payload = new byte[] {9, 0, -1};
        Parcel parcel = Parcel.obtain();
        in.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The first word has all ones in its upper 16 bits and 20293 in its lower half. The second
        // word is the size of everything after those two words.
        assertEquals(0xFFFF0000 | 20293, parcel.readInt());
        assertEquals(parcel.dataSize() - 8, parcel.readInt());
        // The upper half is 4, the byte length of the int 7 that follows; the lower half is 2.
        assertEquals(4 << 16 | 2, parcel.readInt());
        assertEquals(7, parcel.readInt());
        // A byte array is written as an int length plus its bytes padded to four. So the three
        // payload bytes take 8 bytes, and their header word sits 12 bytes from the end.
        parcel.setDataPosition(parcel.dataSize() - 12);
        assertEquals(8 << 16 | 18, parcel.readInt());

        parcel.setDataPosition(0);
        ParcelablePayload out = ParcelablePayload.CREATOR.createFromParcel(parcel);
        // Reading must consume the parcel exactly up to its end.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        assertEquals(7, out.status);
        assertEquals(0.25, out.score, 0);
        assertEquals(true, out.flag);
        assertEquals(-3, out.count);
        assertEquals("kitchen", out.label);
        assertNull(out.detail);
        assertArrayEquals(in.points, out.points);
        assertNotNull(out.mediaInfo);
        assertNotNull(out.extensionData);
        assertNull(out.locationInfo);
        assertNull(out.supplementData);
        assertArrayEquals(in.payload, out.payload);
        parcel.recycle();
    }

    /** writeBinder writes the interface's binder, or a null binder for null. */
    @Test
    public void writeBinderWritesBinderOrNull() {
        Binder binder = new Binder();
        IInterface service = () -> binder;
        Parcel parcel = Parcel.obtain();
        ParcelBinderUtil.writeBinder(parcel, service);
        ParcelBinderUtil.writeBinder(parcel, null);
        parcel.setDataPosition(0);
        IBinder first = parcel.readStrongBinder();
        assertSame(binder, first);
        assertNull(parcel.readStrongBinder());
        parcel.recycle();
    }
}
