// Stand-in for AndroidX ViewCompat's reflected view field.
package viewcompat;

import java.lang.reflect.Field;

public final class ViewReflection {
    public static Field reflectedField;
}
