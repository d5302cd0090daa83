// Stand-in for AndroidX's typeface compat entry: its implementation and its cache.
package typeface;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.LruCache;

import plugin.bridge.MultiBridge;

public final class TypefaceHelper {
    // the base implementation is MultiBridge's typeface role (a ConcurrentHashMap delegate)
    public static MultiBridge impl = new MultiBridge(8);
    public static final LruCache<String, Typeface> cache = new LruCache<>(16);

    public static String createResourceUid(Resources resources, int resourceId, String path, int cookie, int style) {
        return resources.getResourcePackageName(resourceId) + '-' + path + '-' + cookie + '-' + resourceId + '-' + style;
    }
}
