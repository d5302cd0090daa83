// Stand-in for Flutter's reply handler that hands a channel's reply to its result.
package messaging;

import app.ble.MultiHolder;
import java.nio.ByteBuffer;
import result.MethodResult;

public final class ResultReplyHandler {
    public final MultiHolder channel;
    public final int kind;
    public final MethodResult result;

    public ResultReplyHandler(MultiHolder channel, int kind, MethodResult result) {
        this.channel = channel;
        this.kind = kind;
        this.result = result;
    }

    /**
     * Errors propagate here; Flutter's handler passes error envelopes to error().
     */
    public void reply(ByteBuffer reply) {
        if (reply == null) {
            result.notImplemented();
        } else {
            result.success(((MethodCodec) channel.third).decodeEnvelope(reply));
        }
    }
}
