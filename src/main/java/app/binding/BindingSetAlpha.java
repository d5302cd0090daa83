/*
 * Supplies one shared BindingHandler instance. When the class is initialized, it registers three
 * BindingEntry values under BindingKey.class.
 */
package app.binding;

import handlers.BindingHandler;
import handlers.BindingRequest;
import unnamed.StringFormats;

public final class BindingSetAlpha
    implements BindingHandler
{
    public static final BindingSetAlpha INSTANCE;

    @Override
    public final void handle(Object target, Object request)
    {
        StringFormats.requireNonNull(target);
        BindingRequest context = (BindingRequest) request;
        throw null;
    }

    static
    {
        // INSTANCE is assigned before any registration. Entries 1, 2 and 3 are then stored and
        // registered in that order, each with SigningMode.DEFAULT.
        INSTANCE = new BindingSetAlpha();
        StringFormats.register(StringFormats.store(BindingKey.class, new BindingEntry(1, SigningMode.DEFAULT)));
        StringFormats.register(StringFormats.store(BindingKey.class, new BindingEntry(2, SigningMode.DEFAULT)));
        StringFormats.register(StringFormats.store(BindingKey.class, new BindingEntry(3, SigningMode.DEFAULT)));
    }
}
