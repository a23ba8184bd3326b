/*
 * Rounds a float up to the next whole value and returns it as a float.
 */
package util.security;

/**
 * Rounding helpers.
 */
public final class RoundingUtils {

    public static float roundUp(float value) {
        // For example, 2.1 gives 3.0 and -2.1 gives -2.0.
        return (float) Math.ceil(value);
    }
}
