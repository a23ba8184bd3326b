package app.chart;

/**
 * A DrawingML group shape (grpSp, wgp, a canvas, a diagram's shape tree): shapes placed in the
 * group's child space.
 */
public class DrawingGroup extends ShapeElement {

    /**
     * Gives a group read without a frame (a diagram drawing's shape tree) the box of its children,
     * as its frame and as its child space.
     */
    public void finishLoading() {
        if (shapeProperties.get(ShapeProperties.FRAME) != null) {
            return;
        }
        Frame box = null;
        for (DrawingContainer child : children) {
            Frame frame = child instanceof ShapeElement ? (Frame) ((ShapeElement) child).shapeProperties.get(ShapeProperties.FRAME) : null;
            if (frame == null) {
                continue;
            }
            if (box == null) {
                box = new Frame();
                box.x = frame.x;
                box.y = frame.y;
                box.rotation = Angle.of(0);
            }
            double right = Math.max(box.x + box.width, frame.x + frame.width);
            double bottom = Math.max(box.y + box.height, frame.y + frame.height);
            box.x = Math.min(box.x, frame.x);
            box.y = Math.min(box.y, frame.y);
            box.width = right - box.x;
            box.height = bottom - box.y;
        }
        if (box != null) {
            shapeProperties.set(ShapeProperties.FRAME, box);
            shapeProperties.set(ShapeProperties.CHILD_FRAME, box);
        }
    }
}
