/*
 * Response object that carries device version data, with helpers that turn leading raw bytes into
 * dotted version strings.
 */
package app.ble;

import protocol.BaseResponse;

public final class DeviceVersion extends BaseResponse {
    public boolean encrypted;
    public String key;
    public String name;
    public byte[] rawData;
    public String token;

    /**
     * Reads the first two bytes as unsigned values; for example, {1, (byte) 0xC8} gives "1.200".
     * Fewer than two bytes give an empty string, and any extra bytes are ignored.
     */
    public static String formatShortVersion(byte[] bytes) {
        String version;
        if (bytes.length < 2) {
            version = "";
        } else {
            version = "" + (bytes[0] & 255) + "." + (bytes[1] & 255);
        }
        return version;
    }

    /**
     * Works like formatShortVersion with three parts; for example, {2, 0, 5} gives "2.0.5".
     */
    public static String formatSoftVersion(byte[] bytes) {
        String version;
        if (bytes.length < 3) {
            version = "";
        } else {
            version = "" + (bytes[0] & 255) + "." + (bytes[1] & 255) + "." + (bytes[2] & 255);
        }
        return version;
    }

    public DeviceVersion(int discriminator) {
        super(discriminator);
    }
}
