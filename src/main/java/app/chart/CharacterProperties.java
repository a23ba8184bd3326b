package app.chart;

/**
 * Run properties of DrawingML text (a:rPr, a:defRPr); null or 0 where the element sets nothing.
 */
public class CharacterProperties {
    /** In hundredths of a point. */
    public int size;
    public Boolean bold;
    public Boolean italic;
    public String underline;
    public String strike;
    public String capitals;
    public String language;
    /** In thousandths of a percent. */
    public int baseline;
    /** In hundredths of a point. */
    public int spacing;
    public ColorValue color;
    public String latinFont;
    public String eastAsianFont;
    public String complexScriptFont;
}
