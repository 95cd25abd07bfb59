// Stands in for androidx.core's AutoScrollHelper.ClampedScroller (private): a scroll speed that ramps up from
// startTime and, after stopTime, ramps down over rampDownDuration.
package autoscroll;

public class RampScroller {
    public int rampUpDuration = 500;
    public int rampDownDuration = 500;
    public long startTime = Long.MIN_VALUE;
    public long stopTime = -1L;
    public long deltaTime;
    public float stopValue;
    /**
     * One velocity stands for ClampedScroller's separate horizontal and vertical target
     * velocities.
     */
    public float velocity;

    /** The ramp value at the given time: 0 to 0.5 while ramping up, then towards 1 after stopTime. */
    public float valueAt(long currentTime) {
        if (currentTime < startTime) {
            return 0.0f;
        }
        if (stopTime < 0 || currentTime < stopTime) {
            return 0.5f * constrain((currentTime - startTime) / (float) rampUpDuration);
        }
        // Ramps down over the whole rampDownDuration, whereas ClampedScroller uses an effective
        // ramp-down that is cut to the time since start, and is at most that duration.
        return (1.0f - stopValue) + stopValue * constrain((currentTime - stopTime) / (float) rampDownDuration);
    }

    private static float constrain(float value) {
        return Math.max(0.0f, Math.min(1.0f, value));
    }
}
