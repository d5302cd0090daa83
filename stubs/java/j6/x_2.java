// Stand-in for the Gson library's unsafe allocator.
package j6;

import java.lang.reflect.Field;

public final class x_2 {
    public static final x_2 a = new x_2();

    // Allocates an instance without running a constructor.
    public Object a(Class type) throws Exception {
        Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
        Field field = unsafeClass.getDeclaredField("theUnsafe");
        field.setAccessible(true);
        return unsafeClass.getMethod("allocateInstance", Class.class).invoke(field.get(null), type);
    }
}
