package app.chart;

import app.core.PathData;

/**
 * A shape placed by its packed centre point, turned by the angle.
 */
public class RotatedPlacement extends PathData {
    public final long center;
    public final Angle angle;

    public RotatedPlacement(long center, Angle angle) {
        this.center = center;
        this.angle = angle;
    }

    /** @return the centre the shape turns about, where its texts are centred */
    @Override
    public long anchorFor(int index) {
        return center;
    }
}
