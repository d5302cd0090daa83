// Stand-in for Dagger's factory.
package factory;

import provider.Provider;

public interface Factory extends Provider {
}
