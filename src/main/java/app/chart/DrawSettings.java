package app.chart;

/**
 * How a drawing tree is built: with mergeLayers, a colour layer that repeats the colour beneath
 * it is not kept as a layer of its own.
 */
public class DrawSettings {
    public boolean mergeLayers;
}
