// Stand-in for Flutter's incoming method call handler of a method channel.
package channel;

import app.ble.MultiHolder;
import java.nio.ByteBuffer;
import messaging.MethodCallHandler;
import messaging.MethodCodec;
import result.MethodResult;

public final class IncomingCallHandler {
    public final MultiHolder channel;
    public final MethodCallHandler handler;

    public IncomingCallHandler(MultiHolder channel, MethodCallHandler handler) {
        this.channel = channel;
        this.handler = handler;
    }

    /**
     * Flutter turns handler exceptions into error replies; this stub does not.
     */
    public void onMessage(ByteBuffer message, MethodResult result) {
        handler.onMethodCall(((MethodCodec) channel.third).decodeMethodCall(message), result);
    }
}
