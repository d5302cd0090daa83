// Stand-in for AndroidX's ArrayMap.
package collection;

import java.util.HashMap;

public class BundleMap<K, V> extends HashMap<K, V> {
}
