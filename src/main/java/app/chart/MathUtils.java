package app.chart;

/**
 * Interpolation for chart layout.
 */
public final class MathUtils {

    /** @return base moved by the part t / max of delta */
    public static float lerpPercent(int t, float max, float delta, float base) {
        return base + delta * t / max;
    }
}
