// Stand-in for the client loader library's loader spec.
package loader;

import builders.ClientConfigBuilder;

public final class LoaderSpec {
    public final ClientConfigBuilder builder;

    public LoaderSpec(ClientConfigBuilder builder, int kind) {
        this.builder = builder;
    }
}
