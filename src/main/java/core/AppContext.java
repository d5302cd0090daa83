package core;

import android.content.Context;

/**
 * Holds the application context that MainActivity hands over at start.
 */
public final class AppContext {
    private static Context context;

    public static Context get() {
        return context;
    }

    public static void set(Context context) {
        AppContext.context = context;
    }
}
