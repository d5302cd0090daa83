// Stand-in for AndroidX's auto-scroll ramp: rises to 0.5 while scrolling, then on to 1 after stopping.
package autoscroll;

public final class ScrollRamp {
    public long startTime;
    public long stopTime;
    public long deltaTime;
    public float stopValue;
    public int rampUpDuration;
    public int rampDownDuration;
    public float deltaY;

    public float valueAt(long time) {
        if (time < this.startTime) {
            return 0.0f;
        }
        if (this.stopTime < 0L || time < this.stopTime) {
            return 0.5f * Math.min(1.0f, (time - this.startTime) / (float) this.rampUpDuration);
        }
        return this.stopValue + (1.0f - this.stopValue) * Math.min(1.0f, (time - this.stopTime) / (float) this.rampDownDuration);
    }
}
