package app.chart;

import app.core.RgbColor;

/**
 * How a leader line is drawn: its settings by key (13, a Boolean: whether leader lines show), its
 * markers and caps as flags, its line's colour and width, the colour of its fills (null for none)
 * and the side of its square markers.
 */
public class LeaderStyle {
    public static final int START_MARKER = 1, END_MARKER = 2, MID_MARKER = 4, START_CAP = 8, END_CAP = 16,
            ALWAYS_DRAWN = 32;
    public final AttributeMap settings = new AttributeMap();
    public int flags;
    public RgbColor color = RgbColor.BLACK;
    public float width;
    public RgbColor fillColor;
    public float markerSize;

    public boolean hasStartMarker() {
        return (flags & START_MARKER) != 0;
    }

    public boolean hasEndMarker() {
        return (flags & END_MARKER) != 0;
    }

    public boolean hasMidMarker() {
        return (flags & MID_MARKER) != 0;
    }

    public boolean hasStartCap() {
        return (flags & START_CAP) != 0;
    }

    public boolean hasEndCap() {
        return (flags & END_CAP) != 0;
    }

    /** @return whether it is drawn even where not forced */
    public boolean isAlwaysDrawn() {
        return (flags & ALWAYS_DRAWN) != 0;
    }

    public boolean hasFill() {
        return fillColor != null;
    }
}
