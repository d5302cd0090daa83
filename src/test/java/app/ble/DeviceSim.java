package app.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.binding.Checksum;
import app.binding.IntEncoding;

import com.tuya.sdk.blelib.BluetoothClient;

import crypto.CryptoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Test helper: plays the device behind the BluetoothClient stand-in. */
final class DeviceSim {
    final BluetoothClient client;
    final String mac;
    byte[] last;
    int read;
    int sn;

    DeviceSim(BluetoothClient client, String mac) {
        this.client = client;
        this.mac = mac;
    }

    /** Waits for the next whole frame written by the session; returns it without chunk headers. */
    byte[] nextPacket() throws InterruptedException {
        List<byte[]> written = client.written(mac);
        List<byte[]> parts = new ArrayList<>();
        int total = -1;
        int got = 0;
        long end = System.currentTimeMillis() + 5000;
        while (total < 0 || got < total) {
            if (read == written.size()) {
                assertTrue("no frame written", System.currentTimeMillis() < end);
                Thread.sleep(2);
                continue;
            }
            byte[] chunk = written.get(read++);
            int[] index = varint(chunk, 0);
            int pos = index[1];
            if (index[0] == 0) {
                int[] length = varint(chunk, pos);
                total = length[0];
                pos = length[1] + 1;
            }
            parts.add(Arrays.copyOfRange(chunk, pos, chunk.length));
            got += chunk.length - pos;
        }
        return last = ByteArrays.concat(parts);
    }

    /** Reads the next frame: checks flag, checksum and code, returns its data. */
    byte[] expect(int flag, int code, byte[] key) throws InterruptedException {
        byte[] packet = nextPacket();
        assertEquals(flag, packet[0]);
        byte[] body = CryptoUtils.decrypt(key, ByteArrays.slice(packet, 1, 16), ByteArrays.slice(packet, 17, packet.length));
        int length = ByteUtils.readUnsignedShort(ByteArrays.slice(body, 10, 2));
        assertArrayEquals(Checksum.compute(ByteArrays.slice(body, 0, 12 + length)), ByteArrays.slice(body, 12 + length, 2));
        assertEquals(code, ByteUtils.readUnsignedShort(ByteArrays.slice(body, 8, 2)));
        return ByteArrays.slice(body, 12, length);
    }

    /** Answers with an encrypted frame, one notification per chunk. */
    void answer(int code, int flag, byte[] key, byte[] data) {
        X2Request frame = new X2Request();
        frame.code = code;
        frame.payload = data;
        frame.payloadLength = data.length;
        frame.securityFlag = flag;
        frame.key = key;
        frame.buildPacket(++sn);
        for (byte[] chunk : frame.chunks) {
            client.notifyResponses.get(mac).onNotify(BleUuids.SECONDARY_SERVICE_UUID, BleUuids.CHAR_UUID_2B10, chunk);
        }
    }

    /** Answers with a plaintext (flag 0) device-info frame in one notification. */
    void answerInfo(int version, byte[] random) {
        byte[] header = ByteArrays.concat(ByteArrays.concat(new byte[]{0}, IntEncoding.encode(84)), new byte[]{0x20, 0});
        client.notifyResponses.get(mac).onNotify(BleUuids.SECONDARY_SERVICE_UUID, BleUuids.CHAR_UUID_2B10, ByteArrays.concat(header, info(version, random)));
    }

    /** An 83-byte device-info block: version, the 6 random key bytes, name "nnn…", soft version 1.2.3. */
    static byte[] info(int version, byte[] random) {
        byte[] info = new byte[83];
        info[2] = (byte) (version / 10);
        info[3] = (byte) (version % 10);
        System.arraycopy(random, 0, info, 6, 6);
        Arrays.fill(info, 14, 46, (byte) 'n');
        System.arraycopy(new byte[]{1, 2, 3}, 0, info, 77, 3);
        return info;
    }

    static int[] varint(byte[] data, int pos) {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = data[pos++];
            value |= (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                return new int[]{value, pos};
            }
        }
    }
}
