// Stand-in for the Flutter engine's reply that encodes a handler's answer for the sender.
package b5;

public final class e_2 implements v8.c_2 {
    public final Object a;
    public final Object b;
    public final int c;

    public e_2(Object a, Object b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    // Kind 9: a is the v4.z_2 holding the channel, b the binary reply.
    @Override
    public void a(Object reply) {
        e6.z_2 channel = (e6.z_2) ((v4.z_2) a).c;
        ((o8.g_2) b).a(((v8.n_2) channel.c).a(reply));
    }
}
