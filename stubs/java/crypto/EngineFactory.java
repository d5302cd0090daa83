// Stand-in for Tink's engine factory policies.
package crypto;

public enum EngineFactory {
    DEFAULT
}
