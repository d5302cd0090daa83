// Stand-in for CameraX's image proxy.
package cameracore;

public interface CameraImage {
    void close();
}
