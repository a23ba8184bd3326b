package app.chart;

/**
 * When images are downsampled: to resolution (dpi), only above resolutionThreshold (0 for
 * always).
 */
public final class DownsampleOptions {
    public boolean enabled = true;
    public int resolution = 220;
    public int resolutionThreshold;
}
