// Stand-in for the Flutter engine's sent settings configuration.
package u8;

public final class q_2 {
    // The configuration's generation number.
    public final int a;

    public q_2(int a) {
        this.a = a;
    }
}
