/*
 * Small numeric helpers, each one static expression with no shared state.
 */
package app.core;

/**
 * Integer tests.
 */
public final class NumberUtils {

    public static boolean isOdd(int value) {
        // The low bit is also set for negative odd values, so -3 gives true, where -3 % 2 would be
        // -1.
        return (value & 1) != 0;
    }

    public static boolean isZero(double value) {
        return Math.abs(value) < 1e-6;
    }

    public static boolean nearlyEquals(float a, float b) {
        return FloatMath.nearlyEquals(a, b, 1e-6f);
    }

    public static int roundToInt(double value) {
        return (int) Math.round(value);
    }

    /** @return whether the value is NaN or infinite */
    public static boolean isInvalid(float value) {
        return Float.isNaN(value) || Float.isInfinite(value);
    }
}
