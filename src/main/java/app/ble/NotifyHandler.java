/*
 * Receives notification packets, reassembles them into one protocol frame, decrypts and checks it,
 * then turns the parsed reply into a message for the owning session's main handler. Each packet
 * starts with a varint index; index 0 also carries the total length and the version and restarts
 * the owner's FrameAssembler, whose counters and chunks persist across calls. A frame is built
 * only once the received byte count equals the total, then ProtocolFrame.parse fills reps and the
 * code selects the message.
 */
package app.ble;

import android.os.Handler;
import android.os.Looper;

import com.tuya.sdk.blelib.connect.response.BleNotifyResponse;

import app.binding.DataDump;
import app.binding.Checksum;
import app.binding.ResultHolder;

import crypto.CryptoUtils;

import protocol.BaseResponse;

import frame.FrameAssembler;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

public final class NotifyHandler implements BleNotifyResponse {
    public final BleSession owner;

    public NotifyHandler(BleSession owner) {
        this.owner = owner;
    }

    @Override
    public final void onNotify(UUID service, UUID character, byte[] value) {
        DataDump.dump(value);
        FrameAssembler assembler = this.owner.info;
        ProtocolFrame frame;
        assemble:
        {
            // A null or empty packet yields no frame and leaves the assembler untouched.
            if (value != null && value.length != 0) {
                // Packet index: base-128 varint of at most 4 bytes
                int i = 0;
                int index = 0;
                // Example: bytes 0x81 0x01 give 1 | (1 << 7) = 129 with i = 1; a single 0x05 gives
                // index 5 with i = 0.
                for (; i < 4 && i < value.length; i++) {
                    byte b = value[i];
                    index |= (b & 0x7f) << i * 7;
                    if ((b >> 7 & 1) == 0) {
                        break;
                    }
                }
                // i reaches 4 only when four bytes in a row have the continuation bit set, which
                // drops the packet; otherwise i is the last index byte and pos the first byte
                // after it.
                if (i != 4) {
                    int pos = i + 1;
                    if (index == 0) {
                        // The first packet carries the total length and the protocol version
                        int total = 0;
                        // Same varint rule, read from pos; the shift (pos - 1 - i) * 7 starts at 0
                        // for the first length byte.
                        for (; pos <= i + 4 && pos < value.length; pos++) {
                            byte b = value[pos];
                            total |= (b & 0x7f) << (pos - 1 - i) * 7;
                            if ((b >> 7 & 1) == 0) {
                                break;
                            }
                        }
                        // The counters are reset before the header is checked, so a malformed
                        // first packet still discards a frame in progress, though the chunk list
                        // is only cleared once the header passes.
                        assembler.totalLength = total;
                        assembler.receivedLength = 0;
                        assembler.lastIndex = 0;
                        // pos equals i + 5 only when all four length bytes had the continuation
                        // bit set.
                        if (pos == i + 5) {
                            frame = null;
                            break assemble;
                        }
                        // pos is still on the last length byte, so pos + 1 is the version byte and
                        // data starts at pos + 2. Example: 0x00 0x1E 0x30 gives index 0, total 30,
                        // version 0x30 >> 4 = 3, data from offset 3.
                        int headerEnd = pos + 2;
                        if (value.length < headerEnd) {
                            frame = null;
                            break assemble;
                        }
                        assembler.chunks.clear();
                        assembler.version = value[pos + 1] >> 4 & 0xf;
                        pos = headerEnd;
                    }
                    // Index 0 always starts anew; a later packet is kept only if its index is
                    // above the last one, so repeated or out-of-order packets are dropped.
                    if (index == 0 || index > assembler.lastIndex) {
                        byte[] chunk = ByteArrays.slice(value, pos, value.length - pos);
                        assembler.receivedLength += chunk.length;
                        assembler.lastIndex = index;
                        assembler.chunks.add(chunk);
                        int total = assembler.totalLength;
                        int received = assembler.receivedLength;
                        // Same as received == total. Example: total 30 with chunks of 16 and 14
                        // bytes completes on the second packet; if received passes total, no frame
                        // is built until the next index-0 packet resets the counters.
                        if (received >= total && received == total) {
                            frame = new ProtocolFrame();
                            frame.reps = new BaseResponse(6);
                            frame.version = assembler.version;
                            byte[] assembled = ByteArrays.concat(assembler.chunks);
                            frame.payload = assembled;
                            // An empty assembled payload skips decoding, so the frame keeps code 0
                            // and the plain BaseResponse and leads to message 101.
                            if (assembled.length != 0) {
                                // The same first byte picks the key through buildPayload and
                                // serves as the flag below.
                                int keyIndex = assembled[0] & 0xff;
                                byte[] key = ((BleSession) assembler.listener).buildPayload(keyIndex);
                                try {
                                    byte[] payload = frame.payload;
                                    // With flag 0 the rest is plain data and no header is read, so
                                    // code stays 0 and parse treats it as the code-0 reply.
                                    if ((frame.flag = payload[0] & 0xff) == 0) {
                                        frame.rawData = ByteArrays.slice(payload, 1, payload.length - 1);
                                    } else {
                                        // Otherwise bytes 1 to 16 go to CryptoUtils.decrypt
                                        // together with the key and everything from byte 17 on.
                                        frame.extraData = ByteArrays.slice(payload, 1, 16);
                                        byte[] encrypted = ByteArrays.slice(payload, 17, payload.length - 17);
                                        ByteBuffer wrap = ByteBuffer.wrap(CryptoUtils.decrypt(key, frame.extraData, encrypted));
                                        byte[] snBytes = new byte[4];
                                        byte[] snAckBytes = new byte[4];
                                        byte[] codeBytes = new byte[2];
                                        byte[] lengthBytes = new byte[2];
                                        // Decrypted layout: sn (4), snAck (4), code (2), length
                                        // (2), length data bytes, checksum (2); a shorter buffer
                                        // makes get throw, which drops the frame.
                                        wrap.get(snBytes);
                                        wrap.get(snAckBytes);
                                        wrap.get(codeBytes);
                                        wrap.get(lengthBytes);
                                        frame.sn = ByteUtils.readInt(snBytes);
                                        frame.snAck = ByteUtils.readInt(snAckBytes);
                                        frame.code = ByteUtils.readUnsignedShort(codeBytes);
                                        byte[] data = new byte[frame.length = ByteUtils.readUnsignedShort(lengthBytes)];
                                        byte[] checksum = new byte[2];
                                        wrap.get(data);
                                        wrap.get(checksum);
                                        ArrayList list = new ArrayList<>();
                                        list.add(snBytes);
                                        list.add(snAckBytes);
                                        list.add(codeBytes);
                                        list.add(lengthBytes);
                                        list.add(data);
                                        // The checksum covers the four header fields and the data
                                        // in wire order. On a mismatch, parse() is skipped and the
                                        // frame is dropped.
                                        byte[] expected = Checksum.compute(ByteArrays.concat(list));
                                        if (!Arrays.equals(checksum, expected)) {
                                            DataDump.dump(expected);
                                            DataDump.dump(checksum);
                                            throw new IllegalStateException("checksum mismatch");
                                        }
                                        frame.rawData = data;
                                    }
                                    frame.parse();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    frame = null;
                                }
                            }
                        } else {
                            frame = null;
                        }
                    } else {
                        frame = null;
                    }
                } else {
                    frame = null;
                }
            } else {
                frame = null;
            }
        }
        if (frame != null) {
            frame.toString();
            int code = frame.code;
            ConnectionInfo config = this.owner.config;
            Handler handler = this.owner.mainHandler;
            int what;
            // Code 0: a valid DeviceVersion copies its rawData, name and encrypted flag into the
            // connection config and posts 117; anything else posts 101.
            if (code == 0) {
                BaseResponse reps = frame.reps;
                if (reps.valid && reps instanceof DeviceVersion) {
                    DeviceVersion deviceVersion = (DeviceVersion) reps;
                    config.keyBytes = deviceVersion.rawData;
                    config.key = deviceVersion.name;
                    config.encrypted = deviceVersion.encrypted;
                    config.isValid();
                    what = 117;
                } else {
                    what = 101;
                }
            } else {
                // Codes other than 0 and 1 need the owner to be a ProvisioningSession and post to
                // its handler; codes with no branch below, and code 3 whether valid or not, post
                // nothing.
                if (code != 1) {
                    ProvisioningSession session = (ProvisioningSession) this.owner;
                    Objects.toString(frame);
                    int frameCode = frame.code;
                    Handler sessionHandler = session.mainHandler;
                    int message;
                    // Code 33: an invalid reply or success false posts 402, success posts 401, and
                    // a reply of another type posts nothing.
                    if (frameCode == 33) {
                        BaseResponse reps = frame.reps;
                        if (!reps.valid) {
                            frame.toString();
                            sessionHandler.sendEmptyMessage(402);
                            return;
                        }
                        if (!(reps instanceof SuccessResponse)) {
                            return;
                        }
                        if (!((SuccessResponse) reps).success) {
                            sessionHandler.sendEmptyMessage(402);
                            return;
                        }
                        message = 401;
                    } else {
                        if (frameCode != 34) {
                            if (frameCode != 3) {
                                return;
                            }
                            BaseResponse reps = frame.reps;
                            if (reps.valid) {
                                return;
                            }
                            frame.toString();
                            return;
                        }
                        // Set before validity is checked, so even a malformed code-34 reply stops
                        // ConnectStatusHandler from reconnecting.
                        session.connectRequested = true;
                        BaseResponse reps = frame.reps;
                        if (!reps.valid) {
                            frame.toString();
                            return;
                        }
                        if (!(reps instanceof ErrorCodeResponse)) {
                            return;
                        }
                        int ret = ((ErrorCodeResponse) reps).code;
                        // Answers with a code-34 request carrying the single byte 0, key index 2
                        // and security flag 2; it is queued before the message is chosen, so it
                        // goes out even when ret has no mapped message.
                        byte[] ackPayload = {0};
                        byte[] requestKey = session.buildPayload(2);
                        ResultHolder callback = new ResultHolder(3);
                        X2Request request = new X2Request();
                        request.handler = new Handler(Looper.getMainLooper());
                        request.mode = SendMode.NORMAL;
                        request.ackSn = 0;
                        request.code = 34;
                        request.payload = ackPayload;
                        request.payloadLength = 1;
                        request.key = requestKey;
                        request.securityFlag = 2;
                        request.iv = null;
                        request.callback = callback;
                        session.enqueueRequest(request);
                        // ret 1 to 6 map to 409 to 414 (ret + 408); any other value posts nothing.
                        if (ret == 1) {
                            message = 409;
                        } else if (ret == 2) {
                            message = 410;
                        } else if (ret == 3) {
                            message = 411;
                        } else if (ret == 4) {
                            message = 412;
                        } else if (ret == 5) {
                            message = 413;
                        } else {
                            if (ret != 6) {
                                return;
                            }
                            message = 414;
                        }
                    }
                    sessionHandler.sendEmptyMessage(message);
                    return;
                }
                // Code 1: an invalid or non-ack reply posts nothing; success sets config.ready and
                // posts 108, failure posts 107.
                BaseResponse reps = frame.reps;
                if (!reps.valid) {
                    frame.toString();
                    return;
                }
                if (!(reps instanceof AckResponse)) {
                    return;
                }
                if (((AckResponse) reps).success) {
                    config.ready = true;
                    what = 108;
                } else {
                    what = 107;
                }
            }
            handler.sendEmptyMessage(what);
        }
    }

    @Override
    public final void onResponse(int i) {
        // Status 0 posts 204; any other status posts 203.
        if (i == 0) {
            this.owner.mainHandler.sendEmptyMessage(204);
        } else {
            this.owner.mainHandler.sendEmptyMessage(203);
        }
    }
}
