/*
 * Holds one decoded reply and turns its data into a typed response. NotifyHandler fills the header
 * fields and rawData, then calls parse, which picks the response type from code and sets reps;
 * NotifyHandler then reads reps.valid and the type-specific fields to choose a message. Codes
 * without a branch keep whatever reps was set before parse.
 */
package app.ble;

import android.text.TextUtils;

import app.binding.DataDump;

import logging.BleLogger;

import java.nio.ByteBuffer;

import protocol.BaseResponse;

public final class ProtocolFrame {
    public int code;
    public byte[] extraData;
    public int flag;
    public int length;
    public byte[] payload;
    public BaseResponse reps;
    public byte[] rawData;
    public int sn;
    public int snAck;
    public int version;

    public final void parse() {
        boolean z = false;
        if (this.code == 0) {
            DeviceVersion deviceVersion = new DeviceVersion(6);
            deviceVersion.encrypted = false;
            this.reps = deviceVersion;
            // The full layout read below needs 46 bytes for protocol 20 and more for later
            // versions, so data of 12 to 45 bytes makes a get throw, and the catch leaves valid
            // not set to true.
            if (this.rawData == null || this.rawData.length < 12) {
                deviceVersion.valid = false;
                return;
            }
            try {
                byte[] bArr = new byte[2];
                byte[] protocolVersionBytes = new byte[2];
                ByteBuffer wrap = ByteBuffer.wrap(this.rawData);
                wrap.get(bArr);
                wrap.get(protocolVersionBytes);
                // Flag values 4 and 1 decide whether the two three-byte version fields further on
                // are formatted.
                byte flags = wrap.get();
                boolean z2 = (flags & 4) > 0;
                if ((flags & 1) > 0) {
                    z = true;
                }
                wrap.get();
                // These six bytes become DeviceVersion.rawData, which NotifyHandler copies into
                // config.keyBytes.
                byte[] bArr4 = new byte[6];
                wrap.get(bArr4);
                byte[] bArr3 = new byte[2];
                byte[] nameBytes = new byte[32];
                wrap.get(bArr3);
                // The 32 name bytes are first decoded as UTF-8; from protocol 33 on they are
                // replaced by hex text.
                wrap.get(nameBytes);
                DeviceVersion.formatShortVersion(bArr);
                DeviceVersion.formatShortVersion(protocolVersionBytes);
                ((DeviceVersion) this.reps).rawData = bArr4;
                DeviceVersion.formatShortVersion(bArr3);
                ((DeviceVersion) this.reps).name = new String(nameBytes, ByteUtils.UTF8);
                // Two bytes form a two-digit number: 0x03 0x01 gives 31.
                int protocolVersion = ((protocolVersionBytes[0] & 255) * 10) + (protocolVersionBytes[1] & 255);
                // 20 stops here and is valid; values below 30 other than 20 are invalid; 30 and
                // above read the extended block.
                if (protocolVersion != 20) {
                    if (protocolVersion < 30) {
                        ((DeviceVersion) this.reps).valid = false;
                        return;
                    }
                    byte[] bArr6 = new byte[3];
                    byte[] bArr7 = new byte[3];
                    byte[] bArr8 = new byte[2];
                    wrap.get(bArr6);
                    wrap.get(bArr7);
                    wrap.get(bArr8);
                    wrap.get();
                    byte[] bArr9 = new byte[22];
                    wrap.get(bArr9);
                    // Any of the bits 0x20, 0x10 or 0x02 in the second byte of this two-byte field
                    // marks the reply invalid.
                    if ((bArr8[1] & 32) > 0 || (bArr8[1] & 16) > 0 || (bArr8[1] & 2) > 0) {
                        ((DeviceVersion) this.reps).valid = false;
                        return;
                    }
                    if (z2) {
                        DeviceVersion.formatSoftVersion(bArr6);
                    }
                    if (z) {
                        DeviceVersion.formatSoftVersion(bArr7);
                    }
                    // Length of the zero-terminated text; 0 when no terminator is found
                    int i = 0;
                    while (true) {
                        if (i >= bArr9.length) {
                            i = 0;
                            break;
                        } else if ((bArr9[i] & 255) == 0) {
                            break;
                        } else {
                            i++;
                        }
                    }
                    int maxLen = ByteArrays.MAX_LEN;
                    byte[] bArr10 = new byte[Math.min(maxLen, i)];
                    System.arraycopy(bArr9, 0, bArr10, 0, bArr10.length);
                    if (bArr10.length != 0 && ByteUtils.isPrintableAscii(bArr10)) {
                        new String(bArr10, ByteUtils.UTF8);
                    }
                    // From 31, two more three-byte versions become token and key, and the text
                    // 0.0.0 is stored as an empty string.
                    if (protocolVersion >= 31) {
                        byte[] bArr11 = new byte[3];
                        byte[] bArr12 = new byte[3];
                        wrap.get(bArr11);
                        wrap.get(bArr12);
                        ((DeviceVersion) this.reps).token = DeviceVersion.formatSoftVersion(bArr11);
                        ((DeviceVersion) this.reps).key = DeviceVersion.formatSoftVersion(bArr12);
                        if (TextUtils.equals(((DeviceVersion) this.reps).token, "0.0.0")) {
                            ((DeviceVersion) this.reps).token = "";
                        }
                        if (TextUtils.equals(((DeviceVersion) this.reps).key, "0.0.0")) {
                            ((DeviceVersion) this.reps).key = "";
                        }
                    }
                    // From 33, name becomes 64 lowercase hex digits, two per byte with a leading 0
                    // below 0x10 (0x0a gives 0a), and encrypted is set, which NotifyHandler copies
                    // into config.
                    if (protocolVersion >= 33) {
                        StringBuilder sb = new StringBuilder("");
                        for (int i2 = 0; i2 < 32; i2++) {
                            String hexString = Integer.toHexString(nameBytes[i2] & 255);
                            if (hexString.length() < 2) {
                                sb.append(0);
                            }
                            sb.append(hexString);
                        }
                        ((DeviceVersion) this.reps).name = sb.toString();
                        ((DeviceVersion) this.reps).encrypted = true;
                        // One optional trailing byte is consumed if present.
                        if (wrap.remaining() > 0) {
                            wrap.get();
                        }
                    }
                }
                ((DeviceVersion) this.reps).valid = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (this.code == 1) {
            this.reps = new AckResponse(6);
            // Code 1: success when the first byte is 0 or 2; empty or null data throws before
            // valid is set.
            try {
                ((AckResponse) this.reps).success = (this.rawData[0] & 255) == 0 || (this.rawData[0] & 255) == 2;
                ((AckResponse) this.reps).valid = true;
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else if (this.code == 5) {
            // Codes 5, 6, 20, 32785 and 32786 all build a DataResponse, differing only in the
            // constructor argument, and leave checking to validate.
            DataResponse dataResponse2 = new DataResponse(4);
            this.reps = dataResponse2;
            dataResponse2.validate(this.rawData);
        } else if (this.code == 6) {
            DataResponse dataResponse3 = new DataResponse(0);
            this.reps = dataResponse3;
            dataResponse3.validate(this.rawData);
        } else if (this.code == 3) {
            // Code 3 becomes valid as soon as data has a first byte; empty or null data throws
            // before that.
            this.reps = new EmptyResponse(6);
            try {
                byte b = this.rawData[0];
                this.reps.valid = true;
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        } else if (this.code == 32785) {
            DataResponse dataResponse4 = new DataResponse(1);
            this.reps = dataResponse4;
            dataResponse4.validate(this.rawData);
        } else if (this.code == 32786) {
            DataResponse dataResponse5 = new DataResponse(2);
            this.reps = dataResponse5;
            dataResponse5.validate(this.rawData);
        } else if (this.code == 20) {
            DataResponse dataResponse6 = new DataResponse(3);
            this.reps = dataResponse6;
            dataResponse6.validate(this.rawData);
        } else if (this.code == 33) {
            this.reps = new SuccessResponse(6);
            // Code 33: success only when the first byte is 0.
            try {
                ((SuccessResponse) this.reps).success = (this.rawData[0] & 255) == 0;
                ((SuccessResponse) this.reps).valid = true;
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        } else if (this.code == 34) {
            // Code 34 stores ByteUtils.readUnsignedShort of the data; this branch has no try, so
            // anything that read throws reaches the caller, where NotifyHandler drops the frame.
            this.reps = new ErrorCodeResponse(6);
            ((ErrorCodeResponse) this.reps).code = ByteUtils.readUnsignedShort(this.rawData);
            this.reps.valid = true;
        }
    }

    @Override
    public final String toString() {
        // Used for logging; code is shown through BleLogger.codeName and rawData through
        // DataDump.dump.
        return "Ret{version=" + this.version + ", code=" + BleLogger.codeName(this.code) + ", sn_ack=" + this.snAck
                + ", sn=" + this.sn + ", length=" + this.length + ", flag=" + this.flag + ", reps=" + this.reps
                + "\n, data=" + DataDump.dump(this.rawData) + "}";
    }
}
