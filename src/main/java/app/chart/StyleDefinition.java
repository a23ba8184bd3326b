package app.chart;

/**
 * A named style of a document; a built-in style is one the application defines.
 */
public class StyleDefinition {
    public String name;
    public boolean builtIn;
}
