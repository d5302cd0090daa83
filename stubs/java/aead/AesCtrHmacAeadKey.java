// Stand-in for Tink's AES-CTR-HMAC AEAD key.
package aead;

public final class AesCtrHmacAeadKey {
}
