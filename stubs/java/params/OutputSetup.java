// Stand-in for Camera2 compat's output configuration.
package params;

public class OutputSetup {
    public final OutputSetupImpl impl;

    public OutputSetup(OutputSetupImpl impl) {
        this.impl = impl;
    }
}
