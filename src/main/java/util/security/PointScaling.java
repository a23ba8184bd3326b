package util.security;

/**
 * The same as {@link LongScaleKt}.
 */
public final class PointScaling {

    /** The same as {@link LongScaleKt#scaleLong}. */
    public static long scale(long point, float add, float divisor, float x) {
        return LongScaleKt.scaleLong(point, add, divisor, x);
    }
}
