// Stand-in for CameraX's session config.
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;

public class g1_2 {
    public final List<h0_2> surfaces = new ArrayList<>();
    // error listeners
    public final List<d1_2> e = new ArrayList<>();

    public List<h0_2> b() {
        return this.surfaces;
    }
}
