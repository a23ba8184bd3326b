package app.core;

/**
 * A gradient fill with colour stops.
 */
public abstract class GradientDef extends ShapeFill {
    public ColorStop[] stops;

    protected GradientDef(int type) {
        super(type);
    }
}
