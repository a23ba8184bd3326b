package app.chart;

/**
 * A CSS selector.
 */
public abstract class Selector {
    public abstract String getName();

    /** @return the selector as CSS text */
    public abstract String toText();

    public abstract Specificity getSpecificity();

    public abstract boolean matches(XmlElement elem, int specificity);
}
