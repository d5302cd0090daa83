// Stand-in for CameraX's use-case attach info: config, use-case config, attached and active flags.
package androidx.camera.core.impl;

public class m1_2 {
    public final g1_2 a;
    public final o1_2 b;
    public boolean c;
    public boolean d;

    public m1_2(g1_2 config, o1_2 useCaseConfig) {
        this.a = config;
        this.b = useCaseConfig;
    }
}
