// Stand-in for Datatransport's event priorities.
package transport;

public enum EventPriority {
    DEFAULT,
    HIGHEST,
    VERY_LOW
}
