// Stand-in for the Flutter engine's JNI factory.
package engine;

public final class JniFactory {
    public final int kind;

    public JniFactory(int kind) {
        this.kind = kind;
    }
}
