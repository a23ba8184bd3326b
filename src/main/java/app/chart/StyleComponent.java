package app.chart;

/**
 * A part of a chart style.
 */
public interface StyleComponent {

    /** @return a copy that shares no list with this one */
    StyleComponent copy();

    boolean isEmpty();
}
