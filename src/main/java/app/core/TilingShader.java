package app.core;

/**
 * A hatch fill as the PDF writer takes it (brush kind 1): a coloured tiling pattern.
 */
public class TilingShader extends PatternShader {

    public TilingShader(int style, RgbColor foreColor, RgbColor backColor) {
        super(style, foreColor, backColor);
        this.kind = 1;
    }
}
