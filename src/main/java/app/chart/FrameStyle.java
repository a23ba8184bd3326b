package app.chart;

import app.core.RgbColor;

/**
 * The colours of a frame's border line and of its inside where the frame gives none; null for none.
 */
public abstract class FrameStyle {
    public final RgbColor line;
    public final RgbColor fill;

    protected FrameStyle(RgbColor line, RgbColor fill) {
        this.line = line;
        this.fill = fill;
    }

    /** @return the theme's colour of the scheme name, or fallback where it has none */
    static RgbColor color(ChartTheme theme, String name, RgbColor fallback) {
        RgbColor color = theme.colors.get(name);
        return color != null ? color : fallback;
    }
}
