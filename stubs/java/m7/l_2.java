// Stand-in for RxAndroidBle's queued operation.
package m7;

public interface l_2 {
}
