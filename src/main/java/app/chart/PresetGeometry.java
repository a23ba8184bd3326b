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

    /** @return the frame's centre, where the shape's texts are centred */
    @Override
    public long anchorFor(int index) {
        return util.security.PointPacking.pack((float) (frame.x + frame.width / 2), (float) (frame.y + frame.height / 2));
    }
}
