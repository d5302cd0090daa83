// Stand-in for Tink's cipher factory with preferred providers.
package crypto;

import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

public interface SecurityProvider {
    Object createCipher(String transformation) throws NoSuchAlgorithmException, NoSuchPaddingException;
}
