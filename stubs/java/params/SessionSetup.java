// Stand-in for Camera2 compat's session configuration.
package params;

public class SessionSetup {
    public final SessionSetupImpl impl;

    public SessionSetup(SessionSetupImpl impl) {
        this.impl = impl;
    }
}
