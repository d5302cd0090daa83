// Stand-in for a library class held in a static slot that the code never reads.
package j0;

public final class v_2 {
}
