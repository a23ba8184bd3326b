package app.core;

/**
 * A region: the union of its rectangles.
 */
public class Region {
    public final Rects rects = new Rects();

    /** The rectangles of a region. */
    public static final class Rects {
        public int count;
        private FloatRect[] items = new FloatRect[0];

        public FloatRect get(int index) {
            return items[index];
        }

        public void add(FloatRect rect) {
            items = java.util.Arrays.copyOf(items, count + 1);
            items[count++] = rect;
        }
    }
}
