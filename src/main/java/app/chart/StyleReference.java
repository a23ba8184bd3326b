package app.chart;

/**
 * A reference into the theme's line, fill or effect styles, with the colour it is drawn in.
 */
public class StyleReference {
    public int index;
    public String[] modifiers;
    public ColorValue color;
}
