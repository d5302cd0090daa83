// Stand-in for a CameraX use case, the target class of a use-case config.
package cameracore;

public final class UseCaseTarget {
}
