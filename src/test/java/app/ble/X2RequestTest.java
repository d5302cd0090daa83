package app.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.binding.Checksum;

import crypto.CryptoUtils;

import java.util.Arrays;

import org.junit.Test;

/** BLE-6: frame building and chunking. */
public class X2RequestTest {
    @Test
    public void buildPacketSplitsPlainAndEncryptedFramesIntoIndexedChunks() {
        X2Request plain = new X2Request();
        plain.code = 1;
        plain.payload = new byte[30];
        plain.payloadLength = 30;
        plain.buildPacket(7);
        // flag 0, then sn 7, ackSn 0, code 1, length 30, the payload and 2 checksum bytes: 45 bytes
        assertEquals(3, plain.chunks.length);
        assertArrayEquals(new byte[]{0, 45, 0x20, 0, 0, 0, 0, 7, 0, 0, 0, 0, 0, 1, 0, 30}, Arrays.copyOf(plain.chunks[0], 16));
        assertEquals(20, plain.chunks[1].length);
        assertEquals(1, plain.chunks[1][0]);
        assertEquals(2, plain.chunks[2][0]);
        assertEquals(10, plain.chunks[2].length);

        X2Request request = new X2Request();
        request.code = 33;
        request.payload = "123456789".getBytes();
        request.payloadLength = 9;
        request.securityFlag = 2;
        request.key = CryptoUtils.encrypt(new byte[]{1});
        request.buildPacket(1);
        // 12 + 9 + 2 = 23 bytes, zero-padded to 32: flag, IV and ciphertext make 49 bytes
        assertEquals(3, request.chunks.length);
        assertArrayEquals(new byte[]{0, 49, 0x20, 2}, Arrays.copyOf(request.chunks[0], 4));
        byte[] packet = ByteArrays.concat(ByteArrays.slice(request.chunks[0], 3, 17),
                ByteArrays.concat(ByteArrays.slice(request.chunks[1], 1, 19), ByteArrays.slice(request.chunks[2], 1, 19)));
        assertEquals(49, packet.length);
        assertArrayEquals(request.iv, ByteArrays.slice(packet, 1, 16));
        byte[] body = CryptoUtils.decrypt(request.key, request.iv, ByteArrays.slice(packet, 17, 32));
        assertArrayEquals(new byte[]{0, 0, 0, 1, 0, 0, 0, 0, 0, 33, 0, 9}, ByteArrays.slice(body, 0, 12));
        assertArrayEquals("123456789".getBytes(), ByteArrays.slice(body, 12, 9));
        assertArrayEquals(Checksum.compute(ByteArrays.slice(body, 0, 21)), ByteArrays.slice(body, 21, 2));
        assertArrayEquals(new byte[9], ByteArrays.slice(body, 23, 9));
    }
}
