package app.chart;

import app.core.Placement;

/**
 * The shape a layout node is drawn as (dgm:shape): its preset type ("conn" for a routed
 * connector) and the rotation it is turned by.
 */
public class ShapeTags {
    public String kind;
    public Angle frameSpec = new Angle(0);

    /** @return a frame over the box, turned by the rotation */
    public static Frame frameFor(Placement box, Angle rotation) {
        Frame frame = new Frame();
        frame.x = box.x;
        frame.y = box.y;
        frame.width = box.width;
        frame.height = box.height;
        frame.rotation = new Angle(rotation.value);
        return frame;
    }

    /** @return the preset geometry of the tag's type */
    public static ShapeDefinition shapeFor(ShapeTags tags) {
        return PresetShapes.create(tags.kind);
    }
}
