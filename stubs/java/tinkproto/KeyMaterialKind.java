// Stand-in for Tink's key material type.
package tinkproto;

public enum KeyMaterialKind {
    SYMMETRIC
}
