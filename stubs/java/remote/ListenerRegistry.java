// Stand-in for Play services' registry of pending task sources.
package remote;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ListenerRegistry {
    public final Set<Object> pendingSources = Collections.synchronizedSet(new HashSet<>());
}
