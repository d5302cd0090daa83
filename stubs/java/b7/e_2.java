// Stand-in for RxAndroidBle's queue release interface.
package b7;

public interface e_2 {
}
