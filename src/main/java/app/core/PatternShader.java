package app.core;

/**
 * A hatch fill: lines of the fore colour over the back colour, repeated in 8 by 8 cells.
 * Styles: 0 horizontal, 1 vertical, 2 forward diagonal, 3 backward diagonal, 4 cross,
 * 5 diagonal cross.
 */
public class PatternShader extends ShapeFill {
    public static final int CELL = 8;
    private static final float[][] LINES = {{0, 4, 8, 4}, {4, 0, 4, 8}, {0, 0, 8, 8}, {0, 8, 8, 0},
            {0, 4, 8, 4, 4, 0, 4, 8}, {0, 0, 8, 8, 0, 8, 8, 0}};
    public final int style;
    public final RgbColor foreColor;
    public final RgbColor backColor;

    public PatternShader(int style, RgbColor foreColor, RgbColor backColor) {
        super(3);
        this.style = style;
        this.foreColor = foreColor;
        this.backColor = backColor;
    }

    /** @return the lines of one cell, x1 y1 x2 y2 each, y growing downwards */
    public float[] lines() {
        return LINES[style];
    }
}
