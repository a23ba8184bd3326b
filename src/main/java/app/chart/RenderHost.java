package app.chart;

/**
 * What pictures are rendered for: it is handed to the resource callbacks and page setups.
 */
public interface RenderHost {
}
