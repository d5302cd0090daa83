// Stand-in for AndroidX Window's metrics calculator (current window insets of an activity).
package window;

import android.app.Activity;

import insets.InsetsCompat;

public final class WindowInsetsHelper {
    public static final WindowInsetsHelper INSTANCE = new WindowInsetsHelper();

    public InsetsCompat currentInsets(Activity activity) {
        return new InsetsCompat(activity.getWindowManager().getCurrentWindowMetrics().getWindowInsets());
    }
}
