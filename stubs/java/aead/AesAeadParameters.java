// Stand-in for Tink's AES AEAD parameters.
package aead;

public final class AesAeadParameters {
    public final int keySizeBytes;
    public final int ivSizeBytes;
    public final int tagSizeBytes;
    public final AesAeadVariant variant;

    /**
     * Sizes go unchecked here; Tink's builders reject invalid ones.
     */
    public AesAeadParameters(Integer keySizeBytes, Integer ivSizeBytes, Integer tagSizeBytes, AesAeadVariant variant) {
        this.keySizeBytes = keySizeBytes;
        this.ivSizeBytes = ivSizeBytes;
        this.tagSizeBytes = tagSizeBytes;
        this.variant = variant;
    }
}
