// Stand-in for Dagger's value provider.
package provider;

public interface ValueProvider {
    Object get();
}
