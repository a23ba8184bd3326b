package app.core;

/**
 * A colour at a position of a gradient; for a path gradient 0 is the outline and 1 the centre.
 */
public class ColorStop {
    public float position;
    public RgbColor color;
}
