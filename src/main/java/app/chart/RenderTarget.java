package app.chart;

/**
 * What the effects are drawn on. The effect helpers draw the same for every target.
 */
public interface RenderTarget {
}
