package app.chart;

/**
 * A soft edge given to {@link ReflectionEffect}, which draws nothing for it (soft edges are
 * drawn by {@link RenderTask}).
 */
public class SoftEdgeParams {
}
