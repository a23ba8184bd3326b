package app.core;

/**
 * Colours by index.
 */
public class ColorTable {
    private final RgbColor[] colors;

    public ColorTable(RgbColor... colors) {
        this.colors = colors;
    }

    /** @return the colour at the index, null beyond the table */
    public RgbColor get(int index) {
        return index < colors.length ? colors[index] : null;
    }
}
