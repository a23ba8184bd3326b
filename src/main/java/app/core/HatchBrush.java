package app.core;

/**
 * An EMF+ hatch brush: a hatch style drawn in the fore colour over the back colour.
 */
public class HatchBrush extends Brush {
    public final int style;
    public final RgbColor foreColor;
    public final RgbColor backColor;

    public HatchBrush(int style, RgbColor foreColor, RgbColor backColor) {
        this.style = style;
        this.foreColor = foreColor;
        this.backColor = backColor;
    }
}
