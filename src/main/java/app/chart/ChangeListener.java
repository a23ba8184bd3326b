package app.chart;

/**
 * Hears the changes an edit makes.
 */
public interface ChangeListener {
}
