/*
 * Static helpers for the BLE code that convert between byte arrays and numbers, hex text and UTF-8
 * strings. Multi-byte numbers are read and written big-endian, most significant byte first. The
 * number readers return 0 when a non-null array is too short. Each method stands alone and keeps
 * no state between calls.
 */
package app.ble;

import java.nio.charset.Charset;

public abstract class ByteUtils {
    public static int readUnsignedShort(byte[] nums) {
        if (nums == null || nums.length < 2) {
            return 0;
        }
        // Each byte is masked with 0xFF to drop its sign before shifting, so {0x01, 0xF4} gives
        // 256 + 244 = 500.
        return ((nums[0] & 0xFF) << 8) | (nums[1] & 0xFF);
    }

    public static byte[] hexToBytes(String hex) {
        if ((hex == null) || (hex.equals(""))) {
            return null;
        }
        hex = hex.toUpperCase();
        // Each byte takes two hex digits, so a trailing odd digit is left out: "ABC" yields one
        // byte.
        int i = hex.length() / 2;
        char[] chars = hex.toCharArray();
        byte[] bytes = new byte[i];
        for (int j = 0;; j++) {
            if (j >= i) {
                return bytes;
            }
            int k = j * 2;
            // The first digit's index is shifted four bits left and ORed with the second digit's
            // index, so "7F" gives 7 << 4 | 15 = 0x7F.
            bytes[j] = ((byte) ((byte) "0123456789ABCDEF".indexOf(chars[k]) << 4 | (byte) "0123456789ABCDEF".indexOf(chars[(k + 1)])));
        }
    }

    public static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * четыре байта в целое число
     *
     * @param bytes byte[]
     * @return int
     */
    public static int readInt(byte[] bytes) {
        if (bytes.length < 4) {
            return 0;
        }
        // The same big-endian order as intToBytes, so readInt(intToBytes(v)) returns v.
        return (bytes[0] & 0xFF) << 24 | (bytes[1] & 0xFF) << 16 | (bytes[2] & 0xFF) << 8 | bytes[3] & 0xFF;
    }

    public static byte[] intToBytes(int value) {
        return new byte[]{
                (byte) ((value >> 24) & 0xff),
                (byte) ((value >> 16) & 0xff),
                (byte) ((value >> 8) & 0xff),
                (byte) (value & 0xff)
        };
    }

    public static final Charset UTF8_CHARSET;

    static {
        "0123456789ABCDEF".toCharArray();
        UTF8_CHARSET = Charset.forName("UTF-8");
    }

    public static String decodeUtf8(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return new String(bytes, UTF8_CHARSET);
    }

    public static boolean isPrintableAscii(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return false;
        }
        for (byte b : bytes) {
            int unsigned = b & 255;
            // Only 32 (space) through 126 (~) pass, and an empty array counts as not printable.
            if (unsigned < 32 || unsigned > 126) {
                return false;
            }
        }
        return true;
    }
}
