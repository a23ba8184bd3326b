package app.core;

/**
 * The part of a PDF graphics state that the content written has set.
 */
public class GraphicsState {
    public ColorSpace strokeSpace = ColorSpace.GRAY;
    public ColorSpace fillSpace = ColorSpace.GRAY;
    public float strokeAlpha = 1;
    public float fillAlpha = 1;

    public GraphicsState copy() {
        GraphicsState copy = new GraphicsState();
        copy.strokeSpace = strokeSpace;
        copy.fillSpace = fillSpace;
        copy.strokeAlpha = strokeAlpha;
        copy.fillAlpha = fillAlpha;
        return copy;
    }
}
