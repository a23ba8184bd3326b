package app.core;

/**
 * A pen's caps: line caps 0 flat, 1 square, 2 round, 3 triangle (16 and up are anchors);
 * dash caps 0 flat, 2 round, 3 triangle. A dash style other than 0 dashes the line: 1 dash,
 * 2 dot, 3 dash-dot, 4 dash-dot-dot, 5 the custom {@link #dashPattern}.
 */
public class Pen {
    public int startCap;
    public int endCap;
    public int dashStyle;
    public int dashCap;
    /** The EMF+ pen: width, custom caps, join (0 miter, 1 bevel, 2 round), dashes and fill. */
    public float width = 1;
    public final LineCaps caps = new LineCaps();
    public int lineJoin;
    public float miterLimit = 10;
    public float dashOffset;
    /** Dash and gap lengths, in pen widths. */
    public float[] dashPattern;
    public int alignment;
    public float[] compoundArray;
    public Brush brush;

    public Pen() {
    }

    public Pen(RgbColor color, float width) {
        this.brush = new SolidBrush(color);
        this.width = width;
    }

    /** Sets the style; the dash pattern becomes the style's (none for 0, kept for 5). */
    public void setDashStyle(int style) {
        dashStyle = style;
        switch (style) {
            case 0:
                dashPattern = null;
                break;
            case 1:
                dashPattern = new float[]{3, 1};
                break;
            case 2:
                dashPattern = new float[]{1, 1};
                break;
            case 3:
                dashPattern = new float[]{3, 1, 1, 1};
                break;
            case 4:
                dashPattern = new float[]{3, 1, 1, 1, 1, 1};
                break;
            default:
                break;
        }
    }

    /** Sets a custom pattern (style 5). */
    public void setDashPattern(float[] pattern) {
        dashStyle = 5;
        dashPattern = pattern;
    }

    /** @return whether the pattern has lengths and each is above 0 */
    public static boolean isValidDashPattern(float[] pattern) {
        if (pattern == null || pattern.length == 0) {
            return false;
        }
        for (float length : pattern) {
            if (!(length > 0)) {
                return false;
            }
        }
        return true;
    }
}
