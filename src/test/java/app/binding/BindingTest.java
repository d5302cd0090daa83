/*
 * Checks that loading the BindingSet handlers files their entries in StringFormats.registry, that
 * handle rejects a null target before it casts its request, and that ByteArrayCaster and
 * IndexedWrapper pass their values through unchanged.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import unnamed.StringFormats;

public class BindingTest {

    /** First access registers entries 1..N, DEFAULT; handle checks target, then casts. */
    @Test
    public void bindingSetsRegisterOnFirstAccessAndCheckTheirArguments() {
        // Creating the list here means register() later appends to this same list, so its size is
        // a true baseline. Static initializers run once per JVM, so the count only grows if these
        // classes were not loaded earlier.
        List<Object> registered = StringFormats.registry.computeIfAbsent(BindingKey.class, k -> new ArrayList<>());
        int before = registered.size();
        BindingSetGamma gamma = BindingSetGamma.INSTANCE;
        assertSame(BindingSetBeta.INSTANCE, BindingSetBeta.INSTANCE);
        assertEquals(before + 11, registered.size());
        for (int i = 0; i < 11; i++) {
            BindingEntry entry = (BindingEntry) registered.get(before + i);
            // The expected ids run 1 through 10, then 1 again for the eleventh entry.
            assertEquals(i < 10 ? i + 1 : 1, entry.id);
            assertSame(SigningMode.DEFAULT, entry.mode);
        }
        assertThrows(NullPointerException.class, () -> gamma.handle(null, "not a request"));
        assertThrows(ClassCastException.class, () -> gamma.handle("target", "not a request"));
    }

    /** ByteArrayCaster passes byte[] and null, rejects other types; IndexedWrapper. */
    @Test
    public void casterAndIndexedWrapper() {
        byte[] bytes = {1, 2};
        assertSame(bytes, ByteArrayCaster.INSTANCE.apply(bytes));
        assertNull(ByteArrayCaster.INSTANCE.apply(null));
        assertThrows(ClassCastException.class, () -> ByteArrayCaster.INSTANCE.apply("text"));
        BindingSource source = new BindingSource() {};
        IndexedWrapper wrapper = new IndexedWrapper(source, 3);
        assertEquals(3, wrapper.index);
        assertSame(source, wrapper.delegate);
        assertSame(source, wrapper.source);
    }
}
