package app.core;

/**
 * The same as {@link FloatMath#isZero}.
 */
public final class FloatUtils {

    public static boolean isNearZero(float value) {
        return FloatMath.isZero(value);
    }
}
