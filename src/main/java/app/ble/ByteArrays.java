package app.ble;

import java.util.List;

public abstract class ByteArrays {
    /**
     * Longest zero-terminated text in a device-info block.
     */
    public static final int MAX_LEN = 22;

    public static byte[] concat(byte[] first, byte[] second) {
        byte[] out = new byte[first.length + second.length];
        System.arraycopy(first, 0, out, 0, first.length);
        System.arraycopy(second, 0, out, first.length, second.length);
        return out;
    }

    /**
     * Joins the byte arrays of the list in order.
     */
    public static byte[] concat(List list) {
        byte[] out = new byte[0];
        for (Object part : list) {
            out = concat(out, (byte[]) part);
        }
        return out;
    }

    /**
     * Up to len bytes from offset; fewer when the array ends first.
     */
    public static byte[] slice(byte[] src, int offset, int len) {
        byte[] out = new byte[Math.max(0, Math.min(len, src.length - offset))];
        System.arraycopy(src, offset, out, 0, out.length);
        return out;
    }
}
