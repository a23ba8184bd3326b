package app.chart;

/**
 * A DrawingML blur effect.
 */
public class ShadowParams {
    public final BlurParams blur = new BlurParams();
}
