package drawing;

import app.core.RgbColor;

/**
 * A background colour to take out of an image: its pixels of that colour get the alpha given.
 */
public class BackgroundFill {
    public final RgbColor color;
    public final int alpha;

    public BackgroundFill(RgbColor color, int alpha) {
        this.color = color;
        this.alpha = alpha;
    }
}
