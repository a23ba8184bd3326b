package app.core;

/**
 * Float comparisons with a tolerance.
 */
public final class FloatMath {
    private static final float EPSILON = 1e-6f;

    public static boolean isZero(float value) {
        return Math.abs(value) < EPSILON;
    }

    /** The same as {@link PageRenderer#normalizeRect}. */
    public static FloatRect normalize(FloatRect rect) {
        return PageRenderer.normalizeRect(rect);
    }

    /** @return whether a and b differ by at most tolerance */
    public static boolean nearlyEquals(float a, float b, float tolerance) {
        return Math.abs(a - b) <= tolerance;
    }

    /** The same as {@link #isZero(float)}. */
    public static boolean isZero(double value) {
        return isZero((float) value);
    }

    public static boolean isNaN(float value) {
        return Float.isNaN(value);
    }

    /** @return whether a and b differ by at most the tolerance of {@link #isZero(float)} */
    public static boolean nearlyEqual(float a, float b) {
        return nearlyEquals(a, b, EPSILON);
    }
}
