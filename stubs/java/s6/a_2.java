// Stand-in for the image picker plugin's size value logger.
package s6;

import android.util.Log;

public final class a_2 {
    public static void d(String name, float value) {
        Log.d("ImageResizer", name + ": " + value);
    }
}
