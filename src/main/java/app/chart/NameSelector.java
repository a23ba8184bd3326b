package app.chart;

/**
 * A CSS type selector: the element name it asks for, null for any.
 */
public class NameSelector {
    public String name;

    /** @return the name with its namespace prefix, "prefix|name", or alone when there is none */
    public String format(String localName, Object namespace) {
        return namespace == null ? localName : namespace + "|" + localName;
    }
}
