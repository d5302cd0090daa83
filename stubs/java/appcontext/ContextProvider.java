// Stand-in for the Flutter Firebase Messaging plugin's application-context holder.
package appcontext;

import android.content.Context;

public final class ContextProvider {
    public static Context context;
}
