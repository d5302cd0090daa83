// Stand-in for CameraX's capture request options builder.
package cameraconfig;

import android.hardware.camera2.CaptureRequest;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RequestOptionsBuilder {
    public final Map<CaptureRequest.Key, Object> options = new LinkedHashMap<>();

    public void setCaptureRequestOption(CaptureRequest.Key key, Object value) {
        options.put(key, value);
    }
}
