package app.chart;

/**
 * Style lookups for shapes.
 */
public final class StyleLookup {

    /** @return the shape's style, or that of the nearest group shape it lies in that has one */
    public static StylePair styleOf(ShapeElement shape) {
        for (ShapeElement e = shape; e != null; e = e.parent) {
            if (e.style != null) {
                return e.style;
            }
        }
        return null;
    }

    /** @return whether the style is one of the document's and built in */
    public static boolean isBuiltIn(ChartDocument document, StyleDefinition style) {
        return style.builtIn && document.styles.styles.contains(style);
    }
}
