package app.core;

/**
 * A fill of one colour.
 */
public class SolidShader extends ShapeFill {
    public final RgbColor color;

    public SolidShader(RgbColor color) {
        super(0);
        this.color = color;
    }
}
