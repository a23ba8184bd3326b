/*
 * Reads v as float bits, then returns (value + v1) / v2.
 */
package util.security;

public final class AxisScaling {
    public static float scale(int v, float v1, float v2) {
        // Example: the bits of 3f with v1 = 1 and v2 = 2 give 2f; v2 = 0 gives infinity or NaN.
        return (Float.intBitsToFloat(v) + v1) / v2;
    }
}
