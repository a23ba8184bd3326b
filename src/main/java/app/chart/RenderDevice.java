package app.chart;

/**
 * A host that draws glows as vector shapes. Its capability level says how far such a glow goes:
 * 0 the shapes only, 1 and 2 the shapes drawn opaque, then their transparency and a blur.
 */
public class RenderDevice implements RenderHost {
    public final Capabilities capabilities = new Capabilities();
    public ColorScheme theme = new ColorScheme();
    public RenderTarget target;

    public Capabilities getCapabilities() {
        return capabilities;
    }

    public ColorScheme getTheme() {
        return theme;
    }

    public static class Capabilities {
        public int level;
    }
}
