package unnamed;

/**
 * Small shared helpers that several parts of the app call.
 */
public final class StringFormats {
}
