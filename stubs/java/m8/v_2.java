// Stand-in for the Flutter engine's settings channel.
package m8;

public final class v_2 {
}
