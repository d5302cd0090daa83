// Stand-in for the Flutter engine's binary message handler.
package v8;

import java.nio.ByteBuffer;

public interface d_2 {
    void k(ByteBuffer message, o8.g_2 reply);
}
