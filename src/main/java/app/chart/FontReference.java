package app.chart;

/**
 * A reference to the theme's major or minor font (ValueMaps.FONT_INDEX), with its colour.
 */
public class FontReference {
    public int index;
    public String[] colorAttributes;
    public ColorValue color;
}
