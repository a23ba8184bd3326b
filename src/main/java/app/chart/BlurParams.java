package app.chart;

import app.core.RgbColor;

/**
 * A blur: its radius in pixels, and the colour transparent pixels take before it, if any.
 */
public class BlurParams {
    public int radius;
    public RgbColor color;
}
