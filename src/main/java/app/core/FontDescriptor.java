package app.core;

import app.render.RenderContext;

/**
 * An EMF+ font: size, style bits (1 bold, 2 italic, 4 underline, 8 strikeout) and family.
 */
public class FontDescriptor {
    public final float emSize;
    public final int unit;
    public final int style;
    public final String family;
    /** The size in pixels of the context's device. */
    public final float sizeInPixels;

    public FontDescriptor(float emSize, int unit, int style, String family, RenderContext context) {
        this.emSize = emSize;
        this.unit = unit;
        this.style = style;
        this.family = family;
        this.sizeInPixels = (float) context.units.toPixels(emSize, unit);
    }
}
