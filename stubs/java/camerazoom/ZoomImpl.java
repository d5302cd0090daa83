// Stand-in for CameraX's zoom implementation interface.
package camerazoom;

import android.hardware.camera2.TotalCaptureResult;
import cameraconfig.RequestOptionsBuilder;
import futures.Completer;

public interface ZoomImpl {
    float getMaxZoom();

    float getMinZoom();

    void applyZoomToRequest(RequestOptionsBuilder builder);

    void onCaptureCompleted(TotalCaptureResult captureResult);

    void resetZoom();

    void setZoom(float zoomRatio, Completer completer);
}
