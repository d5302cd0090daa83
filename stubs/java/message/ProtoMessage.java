// Stand-in for the encoders library's message type.
package message;

public interface ProtoMessage {
}
