// Stand-in for Tink's key factory of a key type manager (parse, validate, create).
package androidx.camera.core.impl;

import com.google.crypto.tink.shaded.protobuf.b0_2;
import com.google.crypto.tink.shaded.protobuf.i0_2;
import com.google.crypto.tink.shaded.protobuf.j_2;

import java.security.GeneralSecurityException;

public interface k0_2 {
    b0_2 i(j_2 keyFormat) throws i0_2;

    void k(b0_2 keyFormat) throws GeneralSecurityException;

    b0_2 c(b0_2 keyFormat) throws GeneralSecurityException;
}
