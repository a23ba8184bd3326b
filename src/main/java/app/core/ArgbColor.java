package app.core;

import java.util.Objects;

/**
 * A colour read from or written to EMF+ data as one ARGB int (0xAARRGGBB).
 */
public class ArgbColor extends RgbColor {
    public final int value;

    public ArgbColor(int argb) {
        super(argb >>> 24, argb >> 16, argb >> 8, argb);
        this.value = argb;
    }

    /** @return whether both are null or both are the same colour */
    public static boolean areEqual(RgbColor a, RgbColor b) {
        return Objects.equals(a, b);
    }
}
