package app.ble;

import protocol.BaseResponse;

public final class DeviceVersion extends BaseResponse {
    public boolean encrypted;
    public String key;
    public String name;
    public byte[] rawData;
    public String token;

    /**
     * Formats the first two bytes as unsigned decimals, e.g. {1, (byte) 0xC8} gives "1.200". Fewer
     * than 2 bytes gives "".
     */
    public static String formatShortVersion(byte[] bArr) {
        String str;
        if (bArr.length < 2) {
            str = "";
        } else {
            str = "" + (bArr[0] & 255) + "." + (bArr[1] & 255);
        }
        return str;
    }

    /**
     * Same as above with three bytes, e.g. {2, 0, 5} gives "2.0.5".
     */
    public static String formatSoftVersion(byte[] bArr) {
        String str;
        if (bArr.length < 3) {
            str = "";
        } else {
            str = "" + (bArr[0] & 255) + "." + (bArr[1] & 255) + "." + (bArr[2] & 255);
        }
        return str;
    }

    public DeviceVersion(int discriminator) {
        super(discriminator);
    }
}
