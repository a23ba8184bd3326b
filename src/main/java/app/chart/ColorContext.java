package app.chart;

import app.core.ArgbColor;
import app.core.ArrayStack;

/**
 * The colour layers a drawing is inside, innermost on top.
 */
public class ColorContext {
    /** The colour beneath every layer. */
    public static final ArgbColor DEFAULT_COLOR = new ArgbColor(0xFF000000);
    public final ArrayStack<ColorLayer> entries = new ArrayStack<>();

    public void push(ColorLayer layer) {
        entries.push(layer);
    }

    /** @return the colour drawn: the innermost layer's, if it is on and recolours; else the colour */
    public ArgbColor apply(ArgbColor color) {
        if (!entries.isEmpty()) {
            ColorLayer top = entries.peek();
            int kind = top.getKind();
            if (top.isActive() && kind != 0 && kind != 65535) {
                return top.getColor();
            }
        }
        return color;
    }
}
