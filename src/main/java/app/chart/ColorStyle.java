package app.chart;

/**
 * A chart's colour style (cs:colorStyle): how series take colours, the colours and their variations.
 */
public class ColorStyle {
    public String method;
    public String styleId;
    public ExtensionList extensions;
    /** Null when the style has none. */
    public ColorValue[] colors;
    /** Null when the style has none. */
    public ColorVariation[] variations;
}
