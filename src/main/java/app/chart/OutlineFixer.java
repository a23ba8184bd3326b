package app.chart;

/**
 * Outline values made valid for the target of an import.
 */
public final class OutlineFixer {

    /**
     * When the documents' themes differ and source's outline colour is a theme colour, sets in
     * target the colour that the source theme gives it.
     */
    public static void fix(ShapeProperties target, ShapeProperties source, ConversionContext context) {
        Object color = source.get(ShapeProperties.LINE_COLOR);
        if (context.remapsTheme() && context.source.theme().colors.containsKey(color)) {
            target.set(ShapeProperties.LINE_COLOR, context.source.theme().colors.get(color));
        }
    }
}
