/*
 * Exposes a shared BindingHandler instance. At class initialization it registers two DEFAULT
 * entries under BindingKey.class.
 */
package app.binding;

import handlers.BindingHandler;
import handlers.BindingRequest;
import unnamed.StringFormats;

public final class BindingSetSix
    implements BindingHandler
{
    public static final BindingSetSix INSTANCE;

    @Override
    public final void handle(Object target, Object request)
    {
        StringFormats.requireNonNull(target);
        BindingRequest context = (BindingRequest) request;
        throw null;
    }

    static
    {
        // INSTANCE is created first; entries 1 and 2 are then stored and registered in that order.
        INSTANCE = new BindingSetSix();
        StringFormats.register(StringFormats.store(BindingKey.class, new BindingEntry(1, SigningMode.DEFAULT)));
        StringFormats.register(StringFormats.store(BindingKey.class, new BindingEntry(2, SigningMode.DEFAULT)));
    }
}
