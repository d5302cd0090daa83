// Stand-in for the Flutter engine's min/max accumulator of transformed editable corners.
package helpers;

public final class BoundsAccumulator {
    private final boolean isAffine;
    private final double[] matrix;
    // minX, maxX, minY, maxY
    private final double[] bounds;

    public BoundsAccumulator(Object plugin, boolean isAffine, double[] matrix, double[] bounds) {
        this.isAffine = isAffine;
        this.matrix = matrix;
        this.bounds = bounds;
    }

    public void addPoint(double x, double y) {
        double[] m = this.matrix;
        double w = this.isAffine ? 1.0d : 1.0d / (m[3] * x + m[7] * y + m[15]);
        double px = (m[0] * x + m[4] * y + m[12]) * w;
        double py = (m[1] * x + m[5] * y + m[13]) * w;
        this.bounds[0] = Math.min(this.bounds[0], px);
        this.bounds[1] = Math.max(this.bounds[1], px);
        this.bounds[2] = Math.min(this.bounds[2], py);
        this.bounds[3] = Math.max(this.bounds[3], py);
    }
}
