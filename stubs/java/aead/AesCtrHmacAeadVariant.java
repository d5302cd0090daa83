// Stand-in for Tink's AES-CTR-HMAC AEAD parameters variant.
package aead;

public enum AesCtrHmacAeadVariant {
    TINK, CRUNCHY, NO_PREFIX
}
