package app.chart;

/**
 * How frames are drawn: the theme their colours come from, the layout units to a point, the size of
 * labels in points, and the frame styles, each made from the theme when first needed.
 */
public class RenderStyle {
    public final ChartTheme config;
    public final float scale;
    public float fontSize = 10;
    public FrameStyle singleNodeFrame;
    public FrameStyle embeddedFrame;
    public FrameStyle defaultFrame;

    public RenderStyle(ChartTheme config, float scale) {
        this.config = config;
        this.scale = scale;
    }
}
