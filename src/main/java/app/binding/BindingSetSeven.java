/*
 * Provides one BindingHandler instance and registers four BindingEntry values under
 * BindingKey.class when the class is initialized.
 */
package app.binding;

import handlers.BindingHandler;
import handlers.BindingRequest;
import unnamed.StringFormats;

public final class BindingSetSeven
    implements BindingHandler
{
    public static final BindingSetSeven INSTANCE;

    @Override
    public final void handle(Object target, Object request)
    {
        // target is checked first; request is then cast, so a request that is not a BindingRequest
        // throws ClassCastException after that check.
        StringFormats.requireNonNull(target);
        BindingRequest context = (BindingRequest) request;
        throw null;
    }

    static
    {
        // Entries 1 to 4 are registered in ascending order once INSTANCE exists; each passes
        // store(BindingKey.class, entry) to register.
        INSTANCE = new BindingSetSeven();
        StringFormats.register(StringFormats.store(BindingKey.class, new BindingEntry(1, SigningMode.DEFAULT)));
        StringFormats.register(StringFormats.store(BindingKey.class, new BindingEntry(2, SigningMode.DEFAULT)));
        StringFormats.register(StringFormats.store(BindingKey.class, new BindingEntry(3, SigningMode.DEFAULT)));
        StringFormats.register(StringFormats.store(BindingKey.class, new BindingEntry(4, SigningMode.DEFAULT)));
    }
}
