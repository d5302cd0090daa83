// Stand-in for Tink's cipher factory with preferred providers.
package crypto;

import java.security.GeneralSecurityException;

public interface SecurityProvider {
    Object createCipher(String transformation) throws GeneralSecurityException;
}
