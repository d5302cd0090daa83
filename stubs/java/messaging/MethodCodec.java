// Stand-in for Flutter's method codec.
package messaging;

import java.nio.ByteBuffer;

public interface MethodCodec {
    ByteBuffer encodeMethodCall(MethodCall call);

    MethodCall decodeMethodCall(ByteBuffer message);

    Object decodeEnvelope(ByteBuffer envelope);
}
