// Stand-in for the Flutter engine's settings channel configuration queue.
package z7;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class a_2 {
    // b: the sent configurations, c: the reply installed by v4.z_2's role 16.
    public final ConcurrentLinkedQueue b = new ConcurrentLinkedQueue();
    public Object c;
}
