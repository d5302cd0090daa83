// Stand-in for the library's shared default value.
package common;

public enum CommonDefaults {
    DEFAULT
}
