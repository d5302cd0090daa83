/*
 * Keeps one app-wide, insertion-ordered, synchronized set of session states. getInstance builds
 * the single instance on its first call under the class lock and returns it afterwards. unregister
 * drops a state from the set.
 */
package app.ble;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The app-wide set of session states that session events go to.
 */
public final class SessionBroadcaster {
    private static SessionBroadcaster instance;
    public final Set<SessionState> sessions = Collections.synchronizedSet(new LinkedHashSet<>());

    public static synchronized SessionBroadcaster getInstance(Context context) {
        if (instance == null) {
            instance = new SessionBroadcaster();
        }
        return instance;
    }

    public final void unregister(SessionState sessionState) {
        this.sessions.remove(sessionState);
    }
}
