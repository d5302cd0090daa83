// Stand-in for Dagger's value provider.
package provider;

public interface ValueProvider extends Provider {
    Object get();
}
