package app.core;

import java.util.Objects;

/**
 * A colour read from or written to EMF+ data as one ARGB int (0xAARRGGBB).
 */
public class ArgbColor extends RgbColor {
    public static final ArgbColor BLACK = new ArgbColor(0xFF000000);
    public static final ArgbColor WHITE = new ArgbColor(0xFFFFFFFF);
    public static final ArgbColor TRANSPARENT = new ArgbColor(0);
    public final int value;

    public ArgbColor(int argb) {
        super(argb);
        this.value = argb;
    }

    /** The base colour with another alpha. */
    public ArgbColor(int alpha, RgbColor base) {
        this(alpha << 24 | base.red() << 16 | base.green() << 8 | base.blue());
    }

    /** @return whether both are null or both are the same colour */
    public static boolean areEqual(RgbColor a, RgbColor b) {
        return Objects.equals(a, b);
    }
}
