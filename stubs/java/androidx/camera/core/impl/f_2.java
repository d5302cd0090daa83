// Stand-in for CameraX's stream spec.
package androidx.camera.core.impl;

import android.util.Range;
import android.util.Size;
import cameracore.DynamicRange;

public final class f_2 {
    public final Size resolution;
    public final DynamicRange dynamicRange;
    public final Range expectedFrameRateRange;
    public final e0_2 implementationOptions;

    public f_2(Size resolution, DynamicRange dynamicRange, Range expectedFrameRateRange, e0_2 implementationOptions) {
        this.resolution = resolution;
        this.dynamicRange = dynamicRange;
        this.expectedFrameRateRange = expectedFrameRateRange;
        this.implementationOptions = implementationOptions;
    }
}
