package app.core;

import app.chart.RenderHost;

/**
 * The fonts and host a page document is written with.
 */
public class PageSetup {
    public final FontSource fonts;
    public final RenderHost host;

    public PageSetup(FontSource fonts, RenderHost host) {
        this.fonts = fonts;
        this.host = host;
    }
}
