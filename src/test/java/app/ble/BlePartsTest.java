package app.ble;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** BLE-9: the small parts the flow rests on. */
@RunWith(RobolectricTestRunner.class)
public class BlePartsTest {
    @Test
    public void comparatorAndByteHelpers() {
        ProvisioningSession older = new ProvisioningSession();
        ProvisioningSession newer = new ProvisioningSession();
        older.lastActiveTime = 1000;
        newer.lastActiveTime = 5000;
        List<ProvisioningSession> sessions = new ArrayList<>(List.of(older, newer));
        sessions.sort(new PacketOrderComparator(0));
        assertSame(newer, sessions.get(0));
        // a gap of 2^31 ms wraps the int and flips the order
        newer.lastActiveTime = 1000 + (1L << 31);
        assertTrue(new PacketOrderComparator(1).compare(older, newer) < 0);

        ScanResultBean bean = new ScanResultBean();
        bean.name = "n";
        bean.address = "a";
        bean.rssi = -40;
        bean.scanRecord = new byte[]{1, (byte) 0xAB};
        assertEquals("ScanLeBean{name='n', address='a', rssi=-40, parseObject=null, scanRecord=(0x) 01-AB}", bean.toString());
        assertEquals("1.200", DeviceVersion.formatShortVersion(new byte[]{1, (byte) 0xC8}));
        assertEquals("", DeviceVersion.formatShortVersion(new byte[1]));
        assertEquals("2.0.5", DeviceVersion.formatSoftVersion(new byte[]{2, 0, 5}));
        assertEquals(258, ByteUtils.readUnsignedShort(new byte[]{1, 2}));
        assertEquals(0, ByteUtils.readUnsignedShort(null));
        assertArrayEquals(new byte[]{0x0A, (byte) 0xFF}, ByteUtils.hexToBytes("0aff"));
        assertNull(ByteUtils.hexToBytes(""));
        assertEquals(0x01020304, ByteUtils.readInt(new byte[]{1, 2, 3, 4}));
        assertEquals(0, ByteUtils.readInt(new byte[3]));
        assertArrayEquals(new byte[]{0, 0, 1, 2}, ByteUtils.intToBytes(258));
        assertEquals("äb", ByteUtils2.decodeUtf8("äb".getBytes(UTF_8)));
        assertNull(ByteUtils2.decodeUtf8(null));
        assertTrue(ByteUtils2.isPrintableAscii("a ~".getBytes(UTF_8)));
        assertFalse(ByteUtils2.isPrintableAscii(new byte[]{31}));
        assertFalse(ByteUtils2.isPrintableAscii(new byte[0]));
    }

    @Test
    public void mainMessageHandlerSwallowsExceptionsAndWipesTheMessage() {
        List<Message> seen = new ArrayList<>();
        MainMessageHandler handler = new MainMessageHandler(Looper.getMainLooper(), message -> {
            seen.add(message);
            throw new IllegalStateException("handled");
        });
        Message message = handler.obtainMessage(5, 1, 2, "payload");
        handler.dispatchMessage(message);
        assertSame(message, seen.get(0));
        assertEquals(List.of(0, 0, 0), List.of(message.what, message.arg1, message.arg2));
        assertNull(message.obj);
        assertNull(message.getTarget());
    }
}
