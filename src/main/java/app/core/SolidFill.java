package app.core;

/**
 * A fill of one colour, as the chart code names it.
 */
public class SolidFill extends SolidShader {

    public SolidFill(RgbColor color) {
        super(color);
    }
}
