// Stand-in for Dagger's provider.
package provider;

public interface Provider {
    Object get();
}
