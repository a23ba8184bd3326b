package app.core;

/**
 * A pen read from EMF+ data, and whether it has a custom cap that cannot be drawn.
 */
public class PenInfo {
    public final Pen pen;
    public final boolean unsupported;

    public PenInfo(Pen pen, boolean unsupported) {
        this.pen = pen;
        this.unsupported = unsupported;
    }
}
