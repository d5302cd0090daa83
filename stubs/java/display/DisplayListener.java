// Stand-in for the Flutter engine's display listener and the engine end that takes the display metrics.
package display;

public class DisplayListener {
    public final Target target = new Target();

    public static final class Target {
        public int displayId;
        public float width;
        public float height;
        public float density;

        public void updateDisplayMetrics(int displayId, float width, float height, float density) {
            this.displayId = displayId;
            this.width = width;
            this.height = height;
            this.density = density;
        }
    }
}
