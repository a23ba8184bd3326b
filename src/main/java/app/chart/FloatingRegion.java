package app.chart;

import drawing.Box;

/**
 * The region of a floating object on a page: its box, the distance text keeps from it, and the
 * shift a pass gave it. The frame is kept until the region is invalidated.
 */
public class FloatingRegion {
    public final Box box;
    public final int margin;
    public int shift;
    private Outline frame;

    public FloatingRegion(Box box, int margin) {
        this.box = box;
        this.margin = margin;
    }

    /** @return the region's box moved by its shift */
    public Outline getFrame() {
        if (frame == null) {
            frame = new Outline(new Box(box.x, box.y + shift, box.width, box.height));
        }
        return frame;
    }

    /** @return the frame, grown by the margin on every side when withMargin */
    public Outline getOuterFrame(boolean withMargin) {
        Box b = getFrame().box;
        int m = withMargin ? margin : 0;
        return new Outline(new Box(b.x - m, b.y - m, b.width + 2 * m, b.height + 2 * m));
    }

    /** Drops the kept frame, so that the next one takes a new shift. */
    public void invalidate() {
        frame = null;
    }

    /** A box a region covers. */
    public static final class Outline {
        public final Box box;

        public Outline(Box box) {
            this.box = box;
        }

        public int getBottom() {
            return box.y + box.height;
        }
    }
}
