// Stand-in for the Flutter engine's binary reply.
package o8;

import java.nio.ByteBuffer;

public interface g_2 {
    void a(ByteBuffer reply);
}
