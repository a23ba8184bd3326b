package app.chart;

import app.core.RgbColor;

/**
 * The frame of any other frame: a line in the text colour around the background colour.
 */
public class DefaultFrameStyle extends FrameStyle {

    public DefaultFrameStyle(ChartTheme config) {
        super(color(config, "tx1", RgbColor.BLACK), color(config, "bg1", RgbColor.WHITE));
    }
}
