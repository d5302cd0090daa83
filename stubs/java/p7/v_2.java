// Stand-in for RxAndroidBle's scan record parser (solicitation UUIDs only).
package p7;

import android.os.ParcelUuid;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class v_2 {
    public final List<ParcelUuid> b = new ArrayList<>();

    // Walks the length/type records: 0x14, 0x1F and 0x15 list 16-, 32- and 128-bit UUIDs.
    public static v_2 b(byte[] bytes) {
        v_2 record = new v_2();
        int i = 0;
        while (i < bytes.length && bytes[i] != 0) {
            int length = bytes[i] & 0xff;
            int type = bytes[i + 1] & 0xff;
            int size = type == 0x14 ? 2 : type == 0x1F ? 4 : type == 0x15 ? 16 : 0;
            for (int p = i + 2; size > 0 && p + size <= i + 1 + length; p += size) {
                record.b.add(new ParcelUuid(uuid(bytes, p, size)));
            }
            i += length + 1;
        }
        return record;
    }

    // Little-endian UUID bytes; short ones sit in the Bluetooth base UUID.
    static UUID uuid(byte[] bytes, int p, int size) {
        long most = 0;
        long least = 0;
        for (int k = size - 1; k >= 0; k--) {
            int b = bytes[p + k] & 0xff;
            if (size < 16 || k >= 8) {
                most = most << 8 | b;
            } else {
                least = least << 8 | b;
            }
        }
        if (size < 16) {
            return new UUID(most << 32 | 0x1000L, 0x800000805F9B34FBL);
        }
        return new UUID(most, least);
    }
}
