package app.core;

/**
 * A handle on a linear gradient.
 */
public class LinearBrushHandle extends BrushHandle {

    public LinearBrushHandle(LinearGradientBrush brush) {
        this.nativeBrush = brush;
    }
}
