// Stand-in for the web view plugin's helper that lists a display manager's registered listeners.
package io.flutter.plugins.webviewflutter;

import android.hardware.display.DisplayManager;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class f_2 {
    public static ArrayList c(DisplayManager displayManager) {
        ArrayList listeners = new ArrayList();
        try {
            Object global = field(displayManager, "mGlobal");
            for (Object delegate : (List) field(global, "mDisplayListeners")) {
                listeners.add(field(delegate, "mListener"));
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            return new ArrayList();
        }
        return listeners;
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
