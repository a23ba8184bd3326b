package app.chart;

import app.core.RgbColor;

/**
 * The frame of a single group: the background only, as the group draws its own edge.
 */
public class SingleNodeFrameStyle extends FrameStyle {

    public SingleNodeFrameStyle(ChartTheme config) {
        super(null, color(config, "bg1", RgbColor.WHITE));
    }
}
