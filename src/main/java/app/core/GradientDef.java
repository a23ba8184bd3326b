package app.core;

/**
 * A gradient fill with colour stops.
 */
public abstract class GradientDef extends Shader2 {
    public ColorStop[] stops;

    protected GradientDef(int type) {
        super(type);
    }
}
