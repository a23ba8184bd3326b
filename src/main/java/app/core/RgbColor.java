package app.core;

/**
 * An ARGB colour with 8-bit components.
 */
public class RgbColor {
    public static final RgbColor BLACK = new RgbColor(255, 0, 0, 0);
    public static final RgbColor WHITE = new RgbColor(255, 255, 255, 255);
    public static final RgbColor TRANSPARENT = new RgbColor(0, 0, 0, 0);
    /** No colour: nothing is drawn with it. */
    public static final RgbColor NONE = TRANSPARENT;
    /** The colour used when a brush cannot be written. */
    public static final RgbColor FALLBACK = BLACK;
    /** The paper that transparent colours are blended over when transparency is not allowed. */
    public static final RgbColor BLEND_BASE = WHITE;
    /** The colour of a palette index that the palette lacks. */
    public static final RgbColor PALETTE_DEFAULT = BLACK;
    /** The colour that replaces fully transparent palette entries. */
    public static final RgbColor PALETTE_BACKGROUND = WHITE;
    /** Marker colours that outline rasterisation draws with; two, so one differs from any background. */
    public static final RgbColor PRIMARY = new RgbColor(255, 255, 0, 255);
    public static final RgbColor SECONDARY = new RgbColor(255, 0, 255, 0);

    private final int argb;

    public RgbColor(int alpha, int red, int green, int blue) {
        this.argb = (alpha & 255) << 24 | (red & 255) << 16 | (green & 255) << 8 | blue & 255;
    }

    /** The base colour with another alpha. */
    public RgbColor(int alpha, RgbColor base) {
        this(alpha, base.red(), base.green(), base.blue());
    }

    public int alpha() {
        return argb >>> 24;
    }

    public int red() {
        return argb >> 16 & 255;
    }

    public int green() {
        return argb >> 8 & 255;
    }

    public int blue() {
        return argb & 255;
    }

    public int getAlpha() {
        return alpha();
    }

    public int getRed() {
        return red();
    }

    public int getGreen() {
        return green();
    }

    public int getBlue() {
        return blue();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RgbColor && ((RgbColor) o).argb == argb;
    }

    @Override
    public int hashCode() {
        return argb;
    }

    /** A colour from its ARGB value. */
    public RgbColor(int argb) {
        this.argb = argb;
    }

    /** No colour given; the same as {@link #NONE}. */
    public static final RgbColor EMPTY = NONE;
    /** The automatic colour, drawn as black. */
    public static final RgbColor AUTO = new RgbColor(0xFF000000);
}
