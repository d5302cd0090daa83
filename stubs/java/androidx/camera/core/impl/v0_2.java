// Stand-in for CameraX's read-only options bundle.
package androidx.camera.core.impl;

import java.util.HashMap;
import java.util.Map;

public class v0_2 implements e0_2 {
    final Map<c_2, Object> options;

    v0_2(Map<c_2, Object> options) {
        this.options = options;
    }

    // a read-only copy of a mutable bundle
    public static v0_2 a(t0_2 config) {
        return new v0_2(new HashMap<>(config.options));
    }

    public Object f(c_2 option) {
        if (!this.options.containsKey(option)) {
            throw new IllegalArgumentException("Option does not exist: " + option.id);
        }
        return this.options.get(option);
    }
}
