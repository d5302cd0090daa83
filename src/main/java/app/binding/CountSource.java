/*
 * Declares a single method that reports an int count.
 */
package app.binding;

public interface CountSource
{
     int count();
}
