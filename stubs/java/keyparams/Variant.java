// Stand-in for Tink's parameters variant.
package keyparams;

public enum Variant {
    DEFAULT
}
