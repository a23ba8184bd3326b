package app.chart;

/**
 * An element of a document tree, as selectors match it.
 */
public interface XmlElement {
    String getTagName();
}
