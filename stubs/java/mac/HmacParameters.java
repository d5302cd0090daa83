// Stand-in for Tink's HMAC parameters.
package mac;

public final class HmacParameters {
    public final int keySizeBytes;
    public final int tagSizeBytes;
    public final HmacVariant variant;
    public final HmacHashType hashType;

    /**
     * Sizes go unchecked; Tink validates them when building.
     */
    public HmacParameters(Integer keySizeBytes, Integer tagSizeBytes, HmacVariant variant, HmacHashType hashType) {
        this.keySizeBytes = keySizeBytes;
        this.tagSizeBytes = tagSizeBytes;
        this.variant = variant;
        this.hashType = hashType;
    }
}
