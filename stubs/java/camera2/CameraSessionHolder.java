// Stand-in for Camera2's capture session holder.
package camera2;

public class CameraSessionHolder {
}
