/*
 * Lists three modes; every BindingEntry registered by the BindingSet classes here uses DEFAULT.
 */
package app.binding;

public enum SigningMode
{
    DEFAULT,
    SIGNED,
    FIXED,
    ;
}
