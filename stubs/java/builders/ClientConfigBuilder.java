// Stand-in for the client loader library's client config builder.
package builders;

import app.binding.ProviderWrapper;
import app.binding.SurfaceType;

public final class ClientConfigBuilder {
    public SurfaceType variant;
    public ProviderWrapper provider;
}
