package app.chart;

/**
 * The view that hosts a layout.
 */
public class HostView {
    public ViewState state;
}
