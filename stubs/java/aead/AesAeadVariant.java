// Stand-in for Tink's AES AEAD parameters variant.
package aead;

public enum AesAeadVariant {
    NO_PREFIX
}
