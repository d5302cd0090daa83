// Stand-in for the client loader library's lazy provider (a library piece despite the package).
package app.binding;

import helpers.ListenerHolder;

public final class ProviderWrapper {
    public final ListenerHolder holder;

    public ProviderWrapper(ListenerHolder holder) {
        this.holder = holder;
    }
}
