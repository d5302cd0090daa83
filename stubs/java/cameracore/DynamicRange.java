// Stand-in for CameraX's dynamic range.
package cameracore;

public class DynamicRange {
}
