// Stand-in for CameraX's image reader proxy.
package androidx.camera.core.impl;

import android.view.Surface;

import cameracore.CameraImage;

import java.util.concurrent.Executor;

public interface ImageReaderProxy {
    int a();

    CameraImage acquireLatestImage();

    CameraImage acquireNextImage();

    void close();

    void clearOnImageAvailableListener();

    int g();

    int getHeight();

    int getWidth();

    Surface getSurface();

    void setOnImageAvailableListener(OnImageAvailableListener listener, Executor executor);

    interface OnImageAvailableListener {
        void onImageAvailable(ImageReaderProxy imageReader);
    }
}
