package app.ble;

import java.nio.charset.Charset;

public abstract class ByteUtils2 {
    public static final Charset UTF8_CHARSET;

    static {
        "0123456789ABCDEF".toCharArray();
        UTF8_CHARSET = Charset.forName("UTF-8");
    }

    /**
     * A null input returns null instead of a string.
     */
    public static String decodeUtf8(byte[] bArr) {
        if (bArr == null) {
            return null;
        }
        return new String(bArr, UTF8_CHARSET);
    }

    /**
     * True only for a non-empty array whose every byte is printable ASCII, 32 to 126. Null or
     * empty gives false.
     */
    public static boolean isPrintableAscii(byte[] bArr) {
        if (bArr == null || bArr.length == 0) {
            return false;
        }
        for (byte b : bArr) {
            int b2 = b & 255;
            if (b2 < 32 || b2 > 126) {
                return false;
            }
        }
        return true;
    }
}
