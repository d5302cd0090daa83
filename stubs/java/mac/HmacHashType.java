// Stand-in for Tink's HMAC hash type.
package mac;

public enum HmacHashType {
    SHA1, SHA224, SHA256, SHA384, SHA512
}
