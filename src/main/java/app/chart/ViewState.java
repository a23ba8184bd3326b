package app.chart;

/**
 * The state of the view a layout is made for.
 */
public class ViewState {
    public int margin;
}
