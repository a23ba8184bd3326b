package app.core;

/**
 * A fill by an encoded image (PNG) that {@link #matrixValues} maps from shape space onto.
 */
public class RasterShader extends ShapeFill implements ShadingData {
    public final byte[] image;
    /** How the image repeats: 0 tile, 1 flip x, 2 flip y, 3 flip both, 4 clamp (nothing outside). */
    public int wrapMode;
    /** Shape space to image pixels, as {@link Transform#getElements()} gives them. */
    public float[] matrixValues;

    public RasterShader(byte[] image, int wrapMode) {
        super(2);
        this.kind = 2;
        this.image = image;
        this.wrapMode = wrapMode;
    }
}
