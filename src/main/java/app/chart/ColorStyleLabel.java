package app.chart;

/**
 * The colours of one style label of a diagram colours definition.
 */
public class ColorStyleLabel {
    public String name;
    public ExtensionList extensions;
    public ColorList fillColors;
    public ColorList lineColors;
    public ColorList effectColors;
    public ColorList textLineColors;
    public ColorList textFillColors;
    public ColorList textEffectColors;
}
