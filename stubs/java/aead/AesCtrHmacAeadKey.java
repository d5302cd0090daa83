// Stand-in for Tink's AES-CTR-HMAC AEAD key.
package aead;

import com.google.crypto.tink.util.Bytes;
import com.google.crypto.tink.util.SecretBytes;

public final class AesCtrHmacAeadKey {
    public final AesCtrHmacAeadParameters parameters;
    public final SecretBytes aesKeyBytes;
    public final SecretBytes hmacKeyBytes;
    public final Bytes outputPrefix;

    /**
     * Stores the key bytes unchecked, unlike Tink's key builder, which throws
     * GeneralSecurityException when key sizes do not match the parameters.
     */
    public AesCtrHmacAeadKey(AesCtrHmacAeadParameters parameters, SecretBytes aesKeyBytes, SecretBytes hmacKeyBytes, Bytes outputPrefix) {
        this.parameters = parameters;
        this.aesKeyBytes = aesKeyBytes;
        this.hmacKeyBytes = hmacKeyBytes;
        this.outputPrefix = outputPrefix;
    }
}
