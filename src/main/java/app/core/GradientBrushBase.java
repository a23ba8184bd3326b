package app.core;

/**
 * An EMF+ gradient: preset colours, or blend factors at positions from 0 to 1.
 */
public class GradientBrushBase extends TransformableBrush {
    public ColorStop[] presetColors;
    public float[] blendFactors;
    public float[] blendPositions;
}
