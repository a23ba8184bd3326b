package app.chart;

/**
 * Where a shape lies: its box and the rotation about the box's centre.
 */
public class Frame {
    public double x;
    public double y;
    public double width;
    public double height;
    public Angle rotation;

    public Frame copy() {
        Frame copy = new Frame();
        copy.x = x;
        copy.y = y;
        copy.width = width;
        copy.height = height;
        copy.rotation = rotation == null ? null : new Angle(rotation.value);
        return copy;
    }

    /** @return the box as a placement */
    public app.core.Placement size() {
        return new app.core.Placement((float) x, (float) y, (float) width, (float) height);
    }
}
