package graphics;

/**
 * Colour arithmetic.
 */
public final class ColorMath {

    /** @return the component t of the way from a to b, rounded */
    public static int interpolate(int a, int b, float t) {
        return Math.round(a + (b - a) * t);
    }
}
