/*
 * Tests frames end to end. frame builds chunks with X2Request, which DeviceSim then reassembles
 * and decrypts, and notifications are reassembled and checksum-checked. It also covers
 * ProtocolFrame.parse for each code, PacketOrderComparator, ScanResultBean, the byte helpers and
 * MainMessageHandler. Outcomes on the session side are read through hasMessages on the session's
 * main handler.
 */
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

import com.tuya.sdk.blelib.BluetoothClient;

import crypto.CryptoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import protocol.BaseResponse;

/** Building and reading frames, and the small parts under them. */
@RunWith(RobolectricTestRunner.class)
public class FrameTest {
    /**
     * buildPacket(1) puts 1 in the sequence-number field, as the plain header below shows, and
     * chunks holds the pieces in send order.
     */
    static byte[][] frame(int code, byte[] data, int length, int flag, byte[] key) {
        X2Request request = new X2Request();
        request.code = code;
        request.payload = data;
        request.payloadLength = length;
        request.securityFlag = flag;
        request.key = key;
        request.buildPacket(1);
        return request.chunks;
    }

    @Test
    public void buildPacketSplitsPlainAndEncryptedFramesIntoIndexedChunks() throws Exception {
        // flag 0, sn 1, ackSn 0, code 1, length 30, the data and the checksum: 45 bytes
        byte[][] plain = frame(1, new byte[30], 30, 0, null);
        assertArrayEquals(new byte[]{0, 45, 0x20, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 30}, Arrays.copyOf(plain[0], 16));
        // Each later chunk adds its own index byte. The 45 bytes plus the three header bytes and
        // two indices make 50, sent as 20, 20 and 10.
        assertEquals(List.of(3, 20, 20, 10, 1, 2), List.of(plain.length, plain[0].length, plain[1].length, plain[2].length, (int) plain[1][0], (int) plain[2][0]));
        // 12 + 9 + 2 = 23 bytes, zero-padded to 32: flag, IV and ciphertext make 49 bytes
        byte[] key = CryptoUtils.encrypt(new byte[]{1});
        byte[][] chunks = frame(33, "123456789".getBytes(), 9, 2, key);
        // Chunk 0 holds index 0, length 49, the 0x20 byte and flag 2. expect then decrypts with
        // the same key and checks code 33 and the data.
        assertEquals(List.of(3, 49, 0x20, 2), List.of(chunks.length, (int) chunks[0][1], (int) chunks[0][2], (int) chunks[0][3]));
        DeviceSim device = new DeviceSim(new BluetoothClient(null), "AA:00");
        device.client.written("AA:00").addAll(List.of(chunks));
        assertArrayEquals("123456789".getBytes(), device.expect(2, 33, key));
    }

    @Test
    public void onNotifyReassemblesDecryptsAndChecksTheChecksum() {
        ProvisioningSession session = new ProvisioningSession();
        session.config.hexKey = ProvisioningSessionTest.HEX_KEY;
        NotifyHandler handler = session.notifyListener;
        byte[] key = session.getKeyBytes();
        // code 1, 20 data bytes: 65 bytes in 4 packets
        byte[][] ack = frame(1, new byte[20], 20, 1, key);
        // out of order: packet 1 after 2 is dropped, so the frame never completes
        for (byte[] packet : new byte[][]{ack[0], ack[2], ack[1], ack[3]}) {
            // Encrypted, the 12 + 20 + 2 = 34 bytes pad to 48, and with the flag and IV make 65.
            // That is 17 data bytes in the first packet, 19 in each of the next two and 10 in the
            // last.
            handler.onNotify(null, null, packet);
        }
        // Message 108 appears once a code-1 frame completes, so its absence shows the out-of-order
        // frame was discarded.
        assertFalse(session.mainHandler.hasMessages(108));
        // index 0 restarts; a repeat and an index of 4 continuation bytes are dropped
        for (byte[] packet : new byte[][]{ack[0], ack[1], ack[1], {-128, -128, -128, -128, 1}, ack[2], ack[3]}) {
            // The five-byte index reads as 1 << 28.
            handler.onNotify(null, null, packet);
        }
        assertTrue(session.mainHandler.hasMessages(108));
        // length 1 over 2 data bytes puts the checksum off by one: code 33 is dropped
        for (byte[] packet : frame(33, new byte[]{0, 0}, 1, 1, key)) {
            handler.onNotify(null, null, packet);
        }
        assertTrue(!session.mainHandler.hasMessages(402) && !session.mainHandler.hasMessages(401));
        handler.onResponse(0);
        handler.onResponse(5);
        // onResponse(0) posts 204 and onResponse(5) posts 203.
        assertTrue(session.mainHandler.hasMessages(204) && session.mainHandler.hasMessages(203));
    }

    static BaseResponse parse(int code, byte[] data) {
        ProtocolFrame frame = new ProtocolFrame();
        frame.code = code;
        frame.rawData = data;
        frame.parse();
        return frame.reps;
    }

    @Test
    public void parseBuildsTheResponseOfEachCode() {
        byte[] random = ProvisioningSessionTest.RANDOM;
        // For device info, 11 or 45 zero bytes fail, and 46 bytes of a version-20 block pass. A
        // full version-25 block fails, and a version-31 block fails with 0x10 at byte 53.
        assertFalse(parse(0, new byte[11]).valid);
        assertFalse(parse(0, new byte[45]).valid);
        assertTrue(parse(0, ByteArrays.slice(DeviceSim.info(20, random), 0, 46)).valid);
        assertFalse(parse(0, DeviceSim.info(25, random)).valid);
        byte[] flagged = DeviceSim.info(31, random);
        flagged[53] = 0x10;
        assertFalse(parse(0, flagged).valid);
        DeviceVersion v31 = (DeviceVersion) parse(0, DeviceSim.info(31, random));
        assertTrue(v31.valid && !v31.encrypted);
        // At version 31, token followed by key reads 1.2.3 and the name is the 32 'n' bytes as
        // text. At 33 the block is encrypted and the name is those bytes in lowercase hex.
        assertEquals("1.2.3|" + "n".repeat(32), v31.token + v31.key + "|" + v31.name);
        DeviceVersion v33 = (DeviceVersion) parse(0, DeviceSim.info(33, random));
        assertTrue(v33.valid && v33.encrypted);
        assertEquals("6e".repeat(32), v33.name);

        // For code 1, a data byte of 2 reads as success. Code 3 with one byte gives a valid
        // EmptyResponse.
        assertTrue(((AckResponse) parse(1, new byte[]{2})).success);
        assertTrue(parse(3, new byte[]{9}) instanceof EmptyResponse && parse(3, new byte[]{9}).valid);
        // DataResponse variants: 4, 0 and 3 need a byte, 1 and 2 take anything
        assertFalse(parse(5, new byte[0]).valid);
        assertTrue(parse(5, new byte[1]).valid && parse(6, new byte[1]).valid && parse(20, new byte[1]).valid);
        // These two codes pass with null data.
        assertTrue(parse(32785, null).valid && parse(32786, null).valid);
        assertTrue(((SuccessResponse) parse(33, new byte[]{0})).success);
        assertFalse(((SuccessResponse) parse(33, new byte[]{2})).success);
        // The two error bytes read big-endian: 1 and 5 give 0x0105, which is 261.
        assertEquals(0x0105, ((ErrorCodeResponse) parse(34, new byte[]{1, 5})).code);
    }

    @Test
    public void comparatorScanBeanVersionsAndByteHelpers() {
        ProvisioningSession older = new ProvisioningSession();
        ProvisioningSession newer = new ProvisioningSession();
        older.lastActiveTime = 1000;
        newer.lastActiveTime = 5000;
        List<ProvisioningSession> sessions = new ArrayList<>(List.of(older, newer));
        // Comparator 0 puts the larger lastActiveTime first.
        sessions.sort(new PacketOrderComparator(0));
        assertSame(newer, sessions.get(0));
        // a gap of 2^31 ms or more keeps the order
        newer.lastActiveTime = 1000 + (1L << 31);
        // A difference of 2^31 does not fit in an int. This checks that the sign still comes out
        // positive, with older after newer.
        assertTrue(new PacketOrderComparator(1).compare(older, newer) > 0);

        ScanResultBean bean = new ScanResultBean();
        bean.name = "n";
        bean.address = "a";
        bean.rssi = -40;
        bean.scanRecord = new byte[]{1, (byte) 0xAB};
        // The scan record prints as hex bytes joined by dashes after "(0x)".
        assertEquals("ScanLeBean{name='n', address='a', rssi=-40, parseObject=null, scanRecord=(0x) 01-AB}", bean.toString());
        // ByteUtils, formatSoftVersion and the checksum are on every frame's path (tests above)
        assertEquals("1.200", DeviceVersion.formatShortVersion(new byte[]{1, (byte) 0xC8}));
        assertEquals("äb", ByteUtils.decodeUtf8("äb".getBytes(UTF_8)));
        // Space and tilde pass and 31 fails, so the accepted range includes both 32 and 126.
        assertTrue(ByteUtils.isPrintableAscii("a ~".getBytes(UTF_8)));
        assertFalse(ByteUtils.isPrintableAscii(new byte[]{31}));
    }

    @Test
    public void mainMessageHandlerSwallowsExceptionsAndWipesTheMessage() {
        List<Message> seen = new ArrayList<>();
        MainMessageHandler handler = new MainMessageHandler(Looper.getMainLooper(), message -> {
            seen.add(message);
            throw new IllegalStateException("handled");
        });
        Message message = handler.obtainMessage(5, 1, 2, "payload");
        // The exception from the callback does not escape dispatchMessage. Afterwards the
        // message's fields are zeroed and its target and obj are cleared.
        handler.dispatchMessage(message);
        assertSame(message, seen.get(0));
        assertEquals(List.of(0, 0, 0), List.of(message.what, message.arg1, message.arg2));
        assertNull(message.obj);
        assertNull(message.getTarget());
    }
}
