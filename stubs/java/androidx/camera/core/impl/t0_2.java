// Stand-in for CameraX's mutable options bundle.
package androidx.camera.core.impl;

import java.util.HashMap;

public final class t0_2 extends v0_2 {
    private t0_2() {
        super(new HashMap<>());
    }

    public static t0_2 b() {
        return new t0_2();
    }

    /**
     * Keys match here only by object identity, since c_2 defines no equals, whereas CameraX's
     * bundle matches options by their id.
     */
    public void o(c_2 option, Object value) {
        this.options.put(option, value);
    }
}
