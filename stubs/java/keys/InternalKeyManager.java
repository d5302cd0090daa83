// Stand-in for Tink's internal key type manager.
package keys;

import androidx.camera.core.impl.k0_2;

import com.google.crypto.tink.proto.KeyData.KeyMaterialType;

import java.util.Collection;

public interface InternalKeyManager {
    Collection supportedPrimitives();

    k0_2 keyFactory();

    String getKeyType();

    KeyMaterialType keyMaterialType();
}
