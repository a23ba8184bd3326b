package app.core;

import android.graphics.RectF;

/**
 * The bounds of shape trees: of their shapes' figures and their images, mapped through the groups'
 * transforms. With pens, a pen's half width counts; with clips, groups are cut to their clips.
 */
public class BoundsCalculator {
    private final boolean pens;
    private final boolean clips;

    public BoundsCalculator(boolean pens, boolean clips) {
        this.pens = pens;
        this.clips = clips;
    }

    /** @return the bounds; NaN in every field for a tree with nothing in it */
    public Placement computeBounds(ShapeGroup group) {
        RectF r = bounds(group);
        return r == null ? new Placement(Float.NaN, Float.NaN, Float.NaN, Float.NaN) : new Placement(r.left, r.top, r.width(), r.height());
    }

    /** The same as {@link #computeBounds}, as a location and a size. */
    public Bounds getBounds(ShapeGroup group) {
        Placement p = computeBounds(group);
        return new Bounds(p.position(), p.size());
    }

    private RectF bounds(ShapeGroup group) {
        RectF result = null;
        for (Object item : group.items) {
            RectF r = null;
            if (item instanceof ShapeGroup) {
                r = bounds((ShapeGroup) item);
            } else if (item instanceof ShapeWrapper && ((ShapeWrapper) item).path.paths.size() > 0) {
                ShapeWrapper shape = (ShapeWrapper) item;
                r = new RectF();
                shape.path.toAndroid().computeBounds(r, true);
                if (pens && shape.pen != null) {
                    r.inset(-shape.pen.width / 2, -shape.pen.width / 2);
                }
            } else if (item instanceof ImageNode) {
                FloatRect f = new FloatRect(((ImageNode) item).position, ((ImageNode) item).size);
                r = new RectF(f.x, f.y, f.getRight(), f.getBottom());
            }
            if (r != null) {
                if (result == null) {
                    result = r;
                } else {
                    result.union(r);
                }
            }
        }
        if (result != null && clips && group.clip != null) {
            RectF clip = new RectF();
            PathConverter.toPath(group.clip).computeBounds(clip, true);
            if (!result.intersect(clip)) {
                return null;
            }
        }
        if (result != null && group.transform != null) {
            group.transform.toAndroid().mapRect(result);
        }
        return result;
    }
}
