// Stand-in for the Flutter engine's texture registry.
package io.flutter.view;

import android.view.Surface;

public interface TextureRegistry {
    interface SurfaceProducer {
        void scheduleFrame();

        void release();

        int getWidth();

        int getHeight();

        long id();

        Surface getSurface();

        void setSize(int width, int height);
    }
}
