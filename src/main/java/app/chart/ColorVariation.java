package app.chart;

/**
 * One variation of a chart colour style: modifiers applied to its colours.
 */
public class ColorVariation {
    public ColorValue.Modifier[] modifiers;
}
