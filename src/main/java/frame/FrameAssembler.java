package frame;

import java.util.ArrayList;

/**
 * Reassembly state of the notification packets of one session; listener is the session that
 * supplies the keys.
 */
public final class FrameAssembler {
    public int totalLength;
    public int receivedLength;
    public int lastIndex;
    public ArrayList chunks;
    public int version;
    public Object listener;
}
