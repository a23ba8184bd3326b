package app.core;

/**
 * A gradient held for conversion; {@link #dispose} lets it go.
 */
public class BrushHandle {
    public GradientBrushBase nativeBrush;

    public void dispose() {
        nativeBrush = null;
    }
}
