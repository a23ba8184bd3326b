package app.core;

/**
 * Rounding and sign.
 */
public final class MathUtils {

    /** @return value rounded to the nearest whole number, halves away from zero */
    public static long round(double value) {
        return value < 0 ? -Math.round(-value) : Math.round(value);
    }

    /** @return -1, 0 or 1 */
    public static int sign(float value) {
        return (int) Math.signum(value);
    }

    /** @return whether value is a number, neither NaN nor infinite */
    public static boolean isValid(double value) {
        return Double.isFinite(value);
    }

    /** @return the angle in radians brought into [0, 2π) */
    public static double normalizeAngle(double angle) {
        double turn = 2 * Math.PI;
        angle %= turn;
        return angle < 0 ? (angle + turn) % turn : angle;
    }

    /** The same as {@link NumberUtils#isZero(double)}. */
    public static boolean isZero(double value) {
        return NumberUtils.isZero(value);
    }

    /** The same as {@link NumberUtils#nearlyEquals(float, float)}. */
    public static boolean nearlyEquals(float a, float b) {
        return NumberUtils.nearlyEquals(a, b);
    }
}
