/*
 * Supplies a shared BindingHandler instance. Class initialization registers six BindingEntry
 * values under BindingKey.class, numbered 1 to 6, each using SigningMode.DEFAULT.
 */
package app.binding;

import handlers.BindingHandler;
import handlers.BindingRequest;
import unnamed.StringFormats;

public final class BindingSetLambda
    implements BindingHandler
{
    public static final BindingSetLambda INSTANCE;

    @Override
    public final void handle(Object target, Object request)
    {
        // target passes through StringFormats.requireNonNull before request is cast to
        // BindingRequest; a null request passes the cast.
        StringFormats.requireNonNull(target);
        BindingRequest context = (BindingRequest) request;
        throw null;
    }

    static
    {
        // INSTANCE is assigned before the six registrations, which run in ascending order from
        // entry 1 to entry 6.
        INSTANCE = new BindingSetLambda();
        StringFormats.register(StringFormats.store(BindingKey.class, new BindingEntry(1, SigningMode.DEFAULT)));
        StringFormats.register(StringFormats.store(BindingKey.class, new BindingEntry(2, SigningMode.DEFAULT)));
        StringFormats.register(StringFormats.store(BindingKey.class, new BindingEntry(3, SigningMode.DEFAULT)));
        StringFormats.register(StringFormats.store(BindingKey.class, new BindingEntry(4, SigningMode.DEFAULT)));
        StringFormats.register(StringFormats.store(BindingKey.class, new BindingEntry(5, SigningMode.DEFAULT)));
        StringFormats.register(StringFormats.store(BindingKey.class, new BindingEntry(6, SigningMode.DEFAULT)));
    }
}
