// Stand-in for the client loader library's client variant (a library piece despite the package).
package app.binding;

public enum SurfaceType {
    TYPE_THICK,
    TYPE_THIN
}
