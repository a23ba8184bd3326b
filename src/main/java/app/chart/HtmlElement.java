package app.chart;

/**
 * An HTML element: its tag name and attributes.
 */
public class HtmlElement implements XmlElement {
    public final String tagName;
    public final HtmlAttributes attributes = new HtmlAttributes();

    public HtmlElement(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String getTagName() {
        return tagName;
    }

    /** @return the attribute's value, defaultValue when the element lacks it */
    public String getAttribute(String name, String defaultValue) {
        return attributes.getOrDefault(name, defaultValue);
    }
}
