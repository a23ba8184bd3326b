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
}
