// Stand-in for Datatransport's scheduling flags.
package scheduling;

public enum SchedulingFlag {
    DEVICE_IDLE
}
