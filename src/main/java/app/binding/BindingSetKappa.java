/*
 * Keeps a single shared BindingHandler instance and registers one BindingEntry under
 * BindingKey.class at class initialization.
 */
package app.binding;

import handlers.BindingHandler;
import handlers.BindingRequest;
import unnamed.StringFormats;

public final class BindingSetKappa
    implements BindingHandler
{
    public static final BindingSetKappa INSTANCE;

    @Override
    public final void handle(Object target, Object request)
    {
        StringFormats.requireNonNull(target);
        BindingRequest context = (BindingRequest) request;
        throw null;
    }

    static
    {
        // Runs once when the class is initialized, creating INSTANCE and then registering entry 1.
        INSTANCE = new BindingSetKappa();
        StringFormats.register(StringFormats.store(BindingKey.class, new BindingEntry(1, SigningMode.DEFAULT)));
    }
}
