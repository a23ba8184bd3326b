package app.chart;

/**
 * The text box of an Escher shape container, one of its child records.
 */
public class TextBody {
}
