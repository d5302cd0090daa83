// Stand-in for Flutter's standard method codec (Java serialization instead of the wire format).
package messaging;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;

public final class DefaultMethodCodec implements MethodCodec {
    public static final DefaultMethodCodec INSTANCE = new DefaultMethodCodec();

    @Override
    public ByteBuffer encodeMethodCall(MethodCall call) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new Object[]{call.method, call.arguments});
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        return ByteBuffer.wrap(bytes.toByteArray());
    }

    @Override
    public MethodCall decodeMethodCall(ByteBuffer message) {
        Object[] parts = (Object[]) decodeEnvelope(message);
        return new MethodCall((String) parts[0], parts[1]);
    }

    /**
     * Returns the stored object as is; Flutter's codec reads a status byte first and throws
     * FlutterException for an error envelope.
     */
    @Override
    public Object decodeEnvelope(ByteBuffer envelope) {
        byte[] data = new byte[envelope.remaining()];
        envelope.duplicate().get(data);
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
