// Stand-in for CameraX's sequential-executor worker state.
package executor;

public enum WorkerState {
    IDLE,
    RUNNING
}
