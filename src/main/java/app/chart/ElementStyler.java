package app.chart;

/**
 * Maps an HTML element's presentational attributes to CSS declarations.
 */
public abstract class ElementStyler {
    public abstract void applyListStyle(HtmlElement attrs, CssDeclarations props);
}
