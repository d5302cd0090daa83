package app.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import crypto.CryptoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import protocol.BaseResponse;

/** BLE-7: reading notification frames. */
@RunWith(RobolectricTestRunner.class)
public class NotifyHandlerTest {
    static byte[][] frame(int code, byte[] data, int length) {
        X2Request request = new X2Request();
        request.code = code;
        request.payload = data;
        request.payloadLength = length;
        request.securityFlag = 1;
        request.key = ByteUtils.hexToBytes(ProvisioningSessionTest.HEX_KEY);
        request.buildPacket(1);
        return request.chunks;
    }

    @Test
    public void onNotifyReassemblesDecryptsAndChecksTheChecksum() {
        ProvisioningSession session = new ProvisioningSession();
        session.config.hexKey = ProvisioningSessionTest.HEX_KEY;
        NotifyHandler handler = session.notifyListener;
        // code 1, 20 data bytes: 65 bytes in 4 packets
        byte[][] ack = frame(1, new byte[20], 20);
        assertEquals(4, ack.length);
        // out of order: packet 1 after 2 is dropped, so the frame never completes
        for (byte[] packet : new byte[][]{ack[0], ack[2], ack[1], ack[3]}) {
            handler.onNotify(null, null, packet);
        }
        assertFalse(session.mainHandler.hasMessages(108));
        // index 0 restarts; a repeat and an index of 4 continuation bytes are dropped
        for (byte[] packet : new byte[][]{ack[0], ack[1], ack[1], {-128, -128, -128, -128, 1}, ack[2], ack[3]}) {
            handler.onNotify(null, null, packet);
        }
        assertTrue(session.mainHandler.hasMessages(108));
        // a length of 1 over 2 data bytes puts the checksum off by one: code 33 without parse gives 402
        for (byte[] packet : frame(33, new byte[]{0, 0}, 1)) {
            handler.onNotify(null, null, packet);
        }
        assertTrue(session.mainHandler.hasMessages(402));
        assertFalse(session.mainHandler.hasMessages(401));
        handler.onResponse(0);
        assertTrue(session.mainHandler.hasMessages(204));
        handler.onResponse(5);
        assertTrue(session.mainHandler.hasMessages(203));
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
        assertFalse(parse(0, new byte[11]).valid);
        assertFalse(parse(0, new byte[45]).valid);
        assertTrue(parse(0, ByteArrays.slice(DeviceSim.info(20, random), 0, 46)).valid);
        assertFalse(parse(0, DeviceSim.info(25, random)).valid);
        byte[] flagged = DeviceSim.info(31, random);
        flagged[53] = 0x10;
        assertFalse(parse(0, flagged).valid);
        DeviceVersion v31 = (DeviceVersion) parse(0, DeviceSim.info(31, random));
        assertTrue(v31.valid && !v31.encrypted);
        assertEquals("1.2.3|", v31.token + "|" + v31.key);
        assertEquals("nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn", v31.name);
        DeviceVersion v33 = (DeviceVersion) parse(0, DeviceSim.info(33, random));
        assertTrue(v33.valid && v33.encrypted);
        assertEquals("6e".repeat(32), v33.name);
        assertEquals(6, v33.rawData.length);

        assertTrue(((AckResponse) parse(1, new byte[]{2})).success);
        assertFalse(((AckResponse) parse(1, new byte[]{1})).success);
        assertTrue(parse(3, new byte[]{9}) instanceof EmptyResponse && parse(3, new byte[]{9}).valid);
        assertFalse(parse(3, new byte[0]).valid);
        // DataResponse variants: 4, 0 and 3 need a byte, 1 and 2 take anything
        assertFalse(parse(5, new byte[0]).valid);
        assertTrue(parse(5, new byte[1]).valid);
        assertTrue(parse(6, new byte[1]).valid);
        assertFalse(parse(20, new byte[0]).valid);
        assertTrue(parse(32785, null).valid && parse(32786, null).valid);
        assertTrue(((SuccessResponse) parse(33, new byte[]{0})).success);
        assertFalse(((SuccessResponse) parse(33, new byte[]{2})).success);
        assertEquals(0x0105, ((ErrorCodeResponse) parse(34, new byte[]{1, 5})).code);
        assertNull(parse(7, new byte[1]));
    }
}
