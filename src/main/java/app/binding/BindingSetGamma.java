/*
 * Provides a shared BindingHandler instance with the largest registration set here. Initializing
 * the class registers ten BindingEntry values, numbered 1 to 10, under BindingKey.class, each with
 * SigningMode.DEFAULT.
 */
package app.binding;

import handlers.BindingHandler;
import handlers.BindingRequest;
import unnamed.StringFormats;

public final class BindingSetGamma
    implements BindingHandler
{
    /**
     * Assigned in the static initializer before any registration, so it is non-null once
     * initialization finishes.
     */
    public static final BindingSetGamma INSTANCE;

    @Override
    public final void handle(Object target, Object request)
    {
        // target is checked through StringFormats.requireNonNull first; request is then cast to
        // BindingRequest, and a non-null request of another type throws ClassCastException.
        StringFormats.requireNonNull(target);
        BindingRequest context = (BindingRequest) request;
        throw null;
    }

    static
    {
        // Registration runs in ascending order: entry 1 is stored and registered first and entry
        // 10 last. Every call has the same shape, store(BindingKey.class, entry) passed to
        // register.
        INSTANCE = new BindingSetGamma();
        StringFormats.register(StringFormats.store(BindingKey.class, new BindingEntry(1, SigningMode.DEFAULT)));
        StringFormats.register(StringFormats.store(BindingKey.class, new BindingEntry(2, SigningMode.DEFAULT)));
        StringFormats.register(StringFormats.store(BindingKey.class, new BindingEntry(3, SigningMode.DEFAULT)));
        StringFormats.register(StringFormats.store(BindingKey.class, new BindingEntry(4, SigningMode.DEFAULT)));
        StringFormats.register(StringFormats.store(BindingKey.class, new BindingEntry(5, SigningMode.DEFAULT)));
        StringFormats.register(StringFormats.store(BindingKey.class, new BindingEntry(6, SigningMode.DEFAULT)));
        StringFormats.register(StringFormats.store(BindingKey.class, new BindingEntry(7, SigningMode.DEFAULT)));
        StringFormats.register(StringFormats.store(BindingKey.class, new BindingEntry(8, SigningMode.DEFAULT)));
        StringFormats.register(StringFormats.store(BindingKey.class, new BindingEntry(9, SigningMode.DEFAULT)));
        StringFormats.register(StringFormats.store(BindingKey.class, new BindingEntry(10, SigningMode.DEFAULT)));
    }
}
