package app.chart;

import app.core.PathData;

/**
 * A preset shape placed in a frame.
 */
public class PresetGeometry extends PathData {
    public final ShapeDefinition shape;
    public final Frame frame;

    public PresetGeometry(ShapeDefinition shape, Frame frame) {
        this.shape = shape;
        this.frame = frame;
    }
}
