package app.core;

/**
 * The palette of an indexed image.
 */
public class PaletteHolder {
    public final ColorTable colors;

    public PaletteHolder(ColorTable colors) {
        this.colors = colors;
    }
}
