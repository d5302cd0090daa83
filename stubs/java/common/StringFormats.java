// Stand-in for the library's shared string and null-check helpers.
package common;

import java.util.Objects;

public final class StringFormats {
    public static void checkValue(Object value) {
        Objects.requireNonNull(value);
    }

    public static String concat(StringBuilder builder, String middle, String end) {
        return builder.append(middle).append(end).toString();
    }
}
