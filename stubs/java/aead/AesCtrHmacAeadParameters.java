// Stand-in for Tink's AES-CTR-HMAC AEAD parameters.
package aead;

public final class AesCtrHmacAeadParameters {
    public final int aesKeySizeBytes;
    public final int hmacKeySizeBytes;
    public final AesCtrHmacAeadVariant variant;

    /**
     * Key sizes go unchecked; Tink rejects invalid ones.
     */
    public AesCtrHmacAeadParameters(int aesKeySizeBytes, int hmacKeySizeBytes, AesCtrHmacAeadVariant variant) {
        this.aesKeySizeBytes = aesKeySizeBytes;
        this.hmacKeySizeBytes = hmacKeySizeBytes;
        this.variant = variant;
    }
}
