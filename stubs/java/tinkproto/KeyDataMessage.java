// Stand-in for Tink's KeyData proto (type URL, value, key material type).
package tinkproto;

import com.google.crypto.tink.proto.KeyData.KeyMaterialType;
import com.google.crypto.tink.shaded.protobuf.j_2;
import com.google.crypto.tink.shaded.protobuf.y_2;

public class KeyDataMessage {
    public String typeUrl = "";
    public j_2 value;
    public KeyMaterialType keyMaterialType;

    public static y_2 newBuilder() {
        return new y_2(new KeyDataMessage());
    }

    /**
     * Stores null as given; protobuf's generated setters throw on null.
     */
    public static void setTypeUrl(KeyDataMessage message, String typeUrl) {
        message.typeUrl = typeUrl;
    }

    public static void setValue(KeyDataMessage message, j_2 value) {
        message.value = value;
    }

    public static void setKeyMaterialType(KeyDataMessage message, KeyMaterialType kind) {
        message.keyMaterialType = kind;
    }
}
