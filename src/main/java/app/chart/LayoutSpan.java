package app.chart;

import app.core.ObjectTable;

/**
 * The span of a document that layout items belong to: its type, its modes, its attributes by key
 * (2 is a BoxAttribute, 1024 a LeaderAttribute), its flags, its ranges and its anchor.
 */
public class LayoutSpan {
    public int type;
    public final Modes modes = new Modes();
    public final ObjectTable<Object> attributes = new ObjectTable<>();
    public boolean framed;
    public boolean floating;
    public IntRange full;
    public IntRange primary;
    public IntRange alternate;
    public final Anchor anchor = new Anchor();

    public int type() {
        return type;
    }

    public boolean isFramed() {
        return framed;
    }

    public boolean isFloating() {
        return floating;
    }

    public IntRange fullRange() {
        return full;
    }

    public IntRange primaryRange() {
        return primary;
    }

    public IntRange alternateRange() {
        return alternate;
    }

    public Anchor anchor() {
        return anchor;
    }

    /** How the span's items break, clip, lead and take their bounds (3 and 2 are the modes tested). */
    public static class Modes {
        public int breakMode;
        public int clipMode;
        public int leaderMode;
        public int boundsMode;
    }

    /** Where a floating span is anchored. */
    public static class Anchor {
        public int x;
        public int y;

        /** @return x and y packed as {@link MathHelper#pack} does */
        public long packedOffset() {
            return MathHelper.pack(x, y);
        }
    }
}
