/*
 * Holds one shared BindingHandler instance and registers a single BindingEntry under
 * BindingKey.class when the class is initialized.
 */
package app.binding;

import handlers.BindingHandler;
import handlers.BindingRequest;
import unnamed.StringFormats;

public final class BindingSetBeta
    implements BindingHandler
{
    public static final BindingSetBeta INSTANCE;

    @Override
    public final void handle(Object target, Object request)
    {
        StringFormats.requireNonNull(target);
        BindingRequest context = (BindingRequest) request;
        throw null;
    }

    static
    {
        // Static initialization runs once per class per loader, so entry 1 is registered only
        // once.
        INSTANCE = new BindingSetBeta();
        StringFormats.register(StringFormats.store(BindingKey.class, new BindingEntry(1, SigningMode.DEFAULT)));
    }
}
