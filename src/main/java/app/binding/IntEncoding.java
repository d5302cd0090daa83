package app.binding;

import java.io.ByteArrayOutputStream;

/**
 * Base-128 varint: seven bits per byte, low group first, 0x80 on every byte but the last.
 */
public final class IntEncoding {
    public static byte[] encode(int value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        do {
            int group = value & 0x7F;
            value >>>= 7;
            out.write(value != 0 ? group | 0x80 : group);
        } while (value != 0);
        return out.toByteArray();
    }
}
