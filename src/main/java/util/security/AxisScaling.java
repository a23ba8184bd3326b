package util.security;

/**
 * The same as {@link FloatBitsKt}.
 */
public final class AxisScaling {

    /** The same as {@link FloatBitsKt#scaleFloatBits}. */
    public static float scale(int bits, float add, float divisor) {
        return FloatBitsKt.scaleFloatBits(bits, add, divisor);
    }
}
