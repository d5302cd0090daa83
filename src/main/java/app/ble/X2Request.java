/*
 * Holds one outgoing BLE request and turns it into transmission chunks. buildPacket builds a
 * big-endian header from the number n, ackSn, code and payloadLength, adds the payload and a
 * checksum, and may encrypt the result with AES-CBC. It then puts the security flag first and
 * splits the packet into indexed chunks stored in chunks. notifyError posts failures to the
 * callback through the stored handler, so handler must be set whenever callback is.
 */
package app.ble;

import android.os.Handler;

import app.binding.Checksum;
import app.binding.IntEncoding;

import crypto.CryptoUtils;

import dispatch.ErrorDispatch;

import logging.BleLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class X2Request {
    public int ackSn;
    public Callback callback;
    public SendMode mode;
    public int code;
    public UUID serviceUuid;
    public UUID characteristicUuid;
    public byte[] payload;
    /**
     * Written into the header as given, independent of the payload array's real length, and the
     * payload is appended only when this is non-zero.
     */
    public int payloadLength;
    /**
     * Zero sends the body unencrypted; any other value becomes the packet's first byte and turns
     * on encryption with key.
     */
    public int securityFlag;
    /**
     * Created on the first buildPacket when null and then kept, so later builds reuse the same IV.
     */
    public byte[] iv;
    public byte[] key;
    public Handler handler;
    public byte[][] chunks;

    public final void buildPacket(int n) {
        int ackSn = this.ackSn;
        int code = this.code;
        byte[] payload = this.payload;
        int payloadLength = this.payloadLength;
        ArrayList list = new ArrayList();
        // Header: n and ackSn as four bytes each, then code and payloadLength as two bytes each,
        // most significant first, so code 0x0102 becomes 01 02.
        list.add(ByteUtils.intToBytes(n));
        list.add(ByteUtils.intToBytes(ackSn));
        byte[] codeBytes = new byte[2];
        codeBytes[1] = (byte) (code & 0xFF);
        codeBytes[0] = (byte) (code >> 8 & 0xFF);
        list.add(codeBytes);
        byte[] lengthBytes = new byte[2];
        lengthBytes[1] = (byte) (payloadLength & 0xFF);
        lengthBytes[0] = (byte) (payloadLength >> 8 & 0xFF);
        list.add(lengthBytes);
        if (payloadLength != 0) {
            list.add(payload == null ? new byte[0] : payload);
        }
        byte[] joined = ByteArrays.concat(list);
        // The checksum covers the header and payload and is appended after them, before any
        // padding or encryption.
        byte[] body = ByteArrays.concat(joined, Checksum.compute(joined));
        if (this.iv == null) {
            this.iv = CryptoUtils.randomIv();
        }
        byte[] key = this.key;
        int securityFlag = this.securityFlag;
        byte[] iv = this.iv;
        byte[] packet;
        if (securityFlag != 0) {
            if (iv == null) {
                iv = CryptoUtils.randomIv();
            }
            // CBC without padding needs whole 16-byte blocks, so zeros are appended: a 37-byte
            // body has remainder 5, gets 11 zero bytes and becomes 48.
            int remainder = body.length % 16;
            if (remainder != 0) {
                byte[] padding = new byte[16 - remainder];
                Arrays.fill(padding, (byte) 0);
                body = ByteArrays.concat(body, padding);
            }
            byte[] encrypted;
            try {
                IvParameterSpec ivSpec = new IvParameterSpec(iv);
                SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
                Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
                encrypted = cipher.doFinal(body);
            }
            catch (Exception exception) {
                exception.printStackTrace();
                encrypted = null;
            }
            if (encrypted == null) {
                encrypted = new byte[]{};
            }
            // Layout is flag byte, IV, then ciphertext, so a 16-byte IV and 48 encrypted bytes
            // give 65 bytes.
            packet = new byte[iv.length + encrypted.length + 1];
            packet[0] = (byte) securityFlag;
            System.arraycopy(iv, 0, packet, 1, iv.length);
            System.arraycopy(encrypted, 0, packet, iv.length + 1, encrypted.length);
        } else {
            packet = new byte[body.length + 1];
            packet[0] = (byte) securityFlag;
            System.arraycopy(body, 0, packet, 1, body.length);
        }
        int length = packet.length;
        byte[][] chunks;
        if (length < 0) {
            chunks = new byte[][]{};
        } else {
            if (packet.length <= length) {
                length = packet.length;
            }
            byte[] data = ByteArrays.slice(packet, 0, length);
            ArrayList parts = new ArrayList();
            int index = 0;
            int offset = 0;
            // split into 20-byte chunks, each led by its index
            do {
                // Every chunk starts with its encoded index, and the first one also carries the
                // total packet length and a byte 32 before its data.
                byte[] header = ByteArrays.concat(new byte[0], IntEncoding.encode(index));
                if (index == 0) {
                    header = ByteArrays.concat(ByteArrays.concat(header, IntEncoding.encode(length)), new byte[]{(byte) 32});
                }
                // The data share is 20 minus the header length, and offset grows by the bytes
                // actually taken. The do-while makes at least one chunk, and the loop stops once
                // the whole packet is used.
                byte[] part = ByteArrays.slice(data, offset, 20 - header.length);
                parts.add(ByteArrays.concat(header, part));
                offset += part.length;
                index++;
            } while (offset < length);
            chunks = new byte[parts.size()][];
            for (int i = 0; i < parts.size(); i++) {
                chunks[i] = (byte[]) parts.get(i);
            }
        }
        this.chunks = chunks;
    }

    public final void notifyError(Exception exception) {
        Callback callback = this.callback;
        if (callback != null) {
            // The error reaches the callback on the handler's thread, not the caller's, and with
            // no callback it is dropped.
            this.handler.post(new ErrorDispatch(callback, exception));
        }
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("X2Request@");
        stringBuilder.append(this.hashCode());
        stringBuilder.append("{ack_sn=");
        stringBuilder.append(this.ackSn);
        stringBuilder.append(", code=");
        stringBuilder.append(this.code);
        // The code is printed twice, first as a number and then as the logger's name for it.
        stringBuilder.append(", code=");
        stringBuilder.append(BleLogger.codeName(this.code));
        stringBuilder.append(", securityFlag=");
        stringBuilder.append(this.securityFlag);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
