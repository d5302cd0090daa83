// Stand-in for Flutter's binary messenger, the engine side of a channel.
package messaging;

import channel.IncomingCallHandler;
import java.nio.ByteBuffer;
import queue.TaskQueue;

public interface BinaryMessenger {
    void send(String channel, ByteBuffer message, ResultReplyHandler callback);

    void setMessageHandler(String channel, IncomingCallHandler handler);

    void setMessageHandlerOnQueue(String channel, IncomingCallHandler handler, TaskQueue taskQueue);
}
