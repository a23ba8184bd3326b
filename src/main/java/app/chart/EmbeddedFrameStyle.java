package app.chart;

import app.core.RgbColor;

/**
 * The frame of an embedded frame: a line only, so that the host shows through.
 */
public class EmbeddedFrameStyle extends FrameStyle {

    public EmbeddedFrameStyle(ChartTheme config) {
        super(color(config, "tx1", RgbColor.BLACK), null);
    }
}
