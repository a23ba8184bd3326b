package app.chart;

import app.core.FloatMath;

/**
 * The same tests as {@link FloatMath}.
 */
public final class FloatUtils {

    public static boolean isZero(float value) {
        return FloatMath.isZero(value);
    }

    public static boolean nearlyEqual(float a, float b) {
        return FloatMath.isZero(a - b);
    }
}
