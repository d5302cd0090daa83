// Stand-in for Tink's key parameters (key size and variant).
package keyparams;

public class KeyParameters {
    public final int keySize;
    public final Variant variant;

    public KeyParameters(Integer keySize, Variant variant) {
        this.keySize = keySize;
        this.variant = variant;
    }
}
