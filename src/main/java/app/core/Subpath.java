package app.core;

import java.util.ArrayList;

/**
 * A contour of a 3D path: its segments, the plane it lies in and its kind (5 and 6 are the kinds
 * that ClipPathFilter keeps by the visibility of the whole buffer), with three more values that
 * are carried along.
 */
public class Subpath extends ArrayList<Segment> {
    public final Plane plane;
    public final int kind;
    public final int param1;
    public final int param2;
    public final int param3;

    public Subpath(Plane plane, int kind, int param1, int param2, int param3) {
        this.plane = plane;
        this.kind = kind;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
    }
}
