// Stand-in for Dagger's factory.
package inject;

public interface ProviderFactory {
    Object get();
}
