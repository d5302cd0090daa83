/*
 * Holds one BindingHandler instance. When the class is initialized, it registers five BindingEntry
 * values under BindingKey.class.
 */
package app.binding;

import handlers.BindingHandler;
import handlers.BindingRequest;
import unnamed.StringFormats;

public final class BindingSetIota
    implements BindingHandler
{
    public static final BindingSetIota INSTANCE;

    @Override
    public final void handle(Object target, Object request)
    {
        // The target check comes before the cast of request, so a bad request type is only reached
        // after target has been checked.
        StringFormats.requireNonNull(target);
        BindingRequest context = (BindingRequest) request;
        throw null;
    }

    static
    {
        // After INSTANCE is set, entries 1 through 5 are stored and registered one at a time in
        // ascending order, all with SigningMode.DEFAULT.
        INSTANCE = new BindingSetIota();
        StringFormats.register(StringFormats.store(BindingKey.class, new BindingEntry(1, SigningMode.DEFAULT)));
        StringFormats.register(StringFormats.store(BindingKey.class, new BindingEntry(2, SigningMode.DEFAULT)));
        StringFormats.register(StringFormats.store(BindingKey.class, new BindingEntry(3, SigningMode.DEFAULT)));
        StringFormats.register(StringFormats.store(BindingKey.class, new BindingEntry(4, SigningMode.DEFAULT)));
        StringFormats.register(StringFormats.store(BindingKey.class, new BindingEntry(5, SigningMode.DEFAULT)));
    }
}
