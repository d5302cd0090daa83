/*
 * Supplies one shared BindingHandler instance and registers three BindingEntry values under
 * BindingKey.class when the class is initialized.
 */
package app.binding;

import handlers.BindingHandler;
import handlers.BindingRequest;
import unnamed.StringFormats;

public final class BindingSetFour
    implements BindingHandler
{
    public static final BindingSetFour INSTANCE;

    @Override
    public final void handle(Object target, Object request)
    {
        // target is checked before request is cast, so this check runs whatever type request has.
        StringFormats.requireNonNull(target);
        BindingRequest context = (BindingRequest) request;
        throw null;
    }

    static
    {
        // Entries 1, 2 and 3 follow the INSTANCE assignment. Each is stored against
        // BindingKey.class and then registered.
        INSTANCE = new BindingSetFour();
        StringFormats.register(StringFormats.store(BindingKey.class, new BindingEntry(1, SigningMode.DEFAULT)));
        StringFormats.register(StringFormats.store(BindingKey.class, new BindingEntry(2, SigningMode.DEFAULT)));
        StringFormats.register(StringFormats.store(BindingKey.class, new BindingEntry(3, SigningMode.DEFAULT)));
    }
}
