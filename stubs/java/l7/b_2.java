// Stand-in for RxAndroidBle's log helper whose hex table is read before queuing.
package l7;

public final class b_2 {
    public static final char[] a = "0123456789ABCDEF".toCharArray();
}
