package app.binding;

/**
 * The 2-byte frame checksum (CRC-16, polynomial 0xA001, start 0xFFFF), high byte first. Frames
 * are checked with the same function they are built with.
 */
public final class Checksum {
    public static byte[] compute(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return new byte[]{(byte) (crc >> 8), (byte) crc};
    }
}
