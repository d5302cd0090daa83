/*
 * Declares an empty abstract class that can only be subclassed.
 */
package app.binding;

public abstract class AbstractMarker {}
