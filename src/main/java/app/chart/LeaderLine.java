package app.chart;

import app.core.Placement;
import app.core.RgbColor;
import app.core.ShapeGroup;
import app.core.ShapeWrapper;
import app.core.SolidShader;
import app.render.RenderUtils;
import util.security.PointPacking;

/**
 * A leader line from a label to what it labels (not the diagram Connector): the label's and
 * the target's bounds and the points that update works out from them. Types 7, 8, 9 and 12 curve
 * around the label; type 15 also fills a wedge from the label's side to the target.
 */
public class LeaderLine {
    public final LeaderStyle target;
    public final int type;
    public boolean visible = true;
    public boolean forced;
    /** The layout of the labelled node. */
    public SubLayout owner;
    public Placement labelBounds;
    public Placement targetBounds;
    /** The label's point nearest the target's centre, and the target's point nearest the label's. */
    public long start;
    public long end;
    /** The middle of the label's side that faces the target. */
    public long anchor;
    /** The ends of the curve around the label: its right middle, and its edge towards the target. */
    public long curveStart;
    public long curveEnd;
    /** The markers (and type 15's wedge) filled; null for none. */
    public ShapeGroup fill;

    public LeaderLine(LeaderStyle target, int type) {
        this.target = target;
        this.type = type;
    }

    public boolean isForced() {
        return forced;
    }

    /** @return the direction from the label's centre to the target's, in degrees clockwise from the x axis */
    public double angle() {
        return Math.toDegrees(Math.atan2(centerY(targetBounds) - centerY(labelBounds),
                centerX(targetBounds) - centerX(labelBounds)));
    }

    /** Works out the points and the fill from the label's and the target's bounds. */
    public void update() {
        Placement a = labelBounds, b = targetBounds;
        float x = centerX(a), y = centerY(a), dx = centerX(b) - x, dy = centerY(b) - y;
        start = nearest(a, centerX(b), centerY(b));
        end = nearest(b, x, y);
        boolean sideways = Math.abs(dx) * a.height >= Math.abs(dy) * a.width;
        float side = sideways ? (dx < 0 ? a.x : a.right()) : (dy < 0 ? a.y : a.bottom());
        anchor = sideways ? PointPacking.pack(side, y) : PointPacking.pack(x, side);
        double turn = Math.toRadians(angle());
        curveStart = PointPacking.pack(a.right(), y);
        curveEnd = PointPacking.pack(x + a.width / 2 * (float) Math.cos(turn), y + a.height / 2 * (float) Math.sin(turn));
        ShapeGroup group = new ShapeGroup();
        if (target.hasStartMarker()) {
            group.add(marker(start));
        }
        if (target.hasMidMarker()) {
            group.add(marker(PointPacking.pack((px(start) + px(end)) / 2, (PointPacking.unpackY(start) + PointPacking.unpackY(end)) / 2)));
        }
        if (target.hasEndMarker()) {
            group.add(marker(end));
        }
        if (type == 15 && target.hasFill()) {
            long first = sideways ? PointPacking.pack(side, a.y) : PointPacking.pack(a.x, side);
            long second = sideways ? PointPacking.pack(side, a.bottom()) : PointPacking.pack(a.right(), side);
            group.add(filled(new ShapeWrapper(RenderUtils.polygon(new long[]{first, second, end}, true))));
        }
        fill = group.size() > 0 ? group : null;
    }

    private ShapeWrapper marker(long center) {
        float size = target.markerSize;
        return filled(ShapeWrapper.rectangle(new Placement(px(center) - size / 2, PointPacking.unpackY(center) - size / 2, size, size)));
    }

    private ShapeWrapper filled(ShapeWrapper shape) {
        RgbColor color = target.hasFill() ? target.fillColor : target.color;
        shape.fill = new SolidShader(color);
        return shape;
    }

    /** @return the packed point of the box nearest (x, y) */
    private static long nearest(Placement box, float x, float y) {
        return PointPacking.pack(Math.max(box.x, Math.min(x, box.right())), Math.max(box.y, Math.min(y, box.bottom())));
    }

    private static float px(long point) {
        return Float.intBitsToFloat((int) point);
    }

    private static float centerX(Placement box) {
        return box.x + box.width / 2;
    }

    private static float centerY(Placement box) {
        return box.y + box.height / 2;
    }
}
