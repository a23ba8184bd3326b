package app.chart;

/**
 * An entry of the active formatting list: an element's name, kind and attributes.
 */
public class ScopeEntry {
    public String name;
    public String kind;
    public HtmlAttributes attributes = new HtmlAttributes();

    public ScopeEntry(String name) {
        this.name = name;
    }
}
