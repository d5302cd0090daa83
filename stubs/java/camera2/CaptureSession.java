// Stand-in for Camera2's capture session.
package camera2;

public class CaptureSession {
}
