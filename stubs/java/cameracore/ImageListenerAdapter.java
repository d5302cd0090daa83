// Stand-in for CameraX's image-available listener that reports the wrapping reader.
package cameracore;

import androidx.camera.core.impl.ImageReaderProxy;

public class ImageListenerAdapter implements ImageReaderProxy.OnImageAvailableListener {
    public final ImageReaderProxy wrapper;
    public final ImageReaderProxy.OnImageAvailableListener listener;
    public final int kind;

    public ImageListenerAdapter(ImageReaderProxy wrapper, ImageReaderProxy.OnImageAvailableListener listener, int kind) {
        this.wrapper = wrapper;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onImageAvailable(ImageReaderProxy imageReader) {
        this.listener.onImageAvailable(this.wrapper);
    }
}
