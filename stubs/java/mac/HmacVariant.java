// Stand-in for Tink's HMAC parameters variant.
package mac;

public enum HmacVariant {
    NO_PREFIX
}
