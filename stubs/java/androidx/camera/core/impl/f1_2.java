// Stand-in for CameraX's validating session config builder.
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;

public class f1_2 {
    public final List<g1_2> b = new ArrayList<>();

    public void a(g1_2 config) {
        this.b.add(config);
    }
}
