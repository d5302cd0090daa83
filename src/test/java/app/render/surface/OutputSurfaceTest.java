/*
 * Checks that OutputSurface compares by its EGL surface, width and height. It also checks that it
 * rejects a null surface and prints those three fields.
 */
package app.render.surface;

import static org.junit.Assert.*;

import android.opengl.EGLSurface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;

@RunWith(RobolectricTestRunner.class)
public class OutputSurfaceTest {
    /**
     * EGLSurface has no public constructor. Reflection builds surfaces with chosen handles, so two
     * separate instances can compare equal.
     */
    static EGLSurface surface(long handle) throws Exception {
        Constructor<EGLSurface> constructor = EGLSurface.class.getDeclaredConstructor(long.class);
        constructor.setAccessible(true);
        return constructor.newInstance(handle);
    }

    @Test
    public void valueSemanticsAndText() throws Exception {
        OutputSurface one = new OutputSurface(surface(5), 640, 480);
        OutputSurface same = new OutputSurface(surface(5), 640, 480);
        assertEquals(one, same);
        assertEquals(one.hashCode(), same.hashCode());
        // Swapping width and height makes the surfaces unequal, so the order of the two numbers
        // matters.
        assertNotEquals(one, new OutputSurface(surface(5), 480, 640));
        assertNotEquals(one, new OutputSurface(surface(6), 640, 480));
        assertThrows(NullPointerException.class, () -> new OutputSurface(null, 1, 1));
        assertEquals("OutputSurface{eglSurface=" + one.eglSurface + ", width=640, height=480}", one.toString());
    }
}
