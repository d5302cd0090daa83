/*
 * Table of uppercase hex digits, indexed by a value from 0 to 15.
 */
package app.ble;

public abstract class HexUtil {
    public static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();
}
