/*
 * Positioned element that adds bounds, a child list, a z-index, paint and a parent group to the
 * offsets handled by PositionedElement.
 */
package app.chart;

import app.core.*;

public final class PositionedShape
        extends PositionedElement {

    public BoundsInfo bounds;
    public ElementList children;
    public int zIndex;
    public app.graphics.PaintInfo paint;
    public RgbColor owner;
    public ShapeGroup parentGroup;

    /**
     * Fills only the offsets, an empty child list and the z-index, and stores the color argument
     * in owner.
     */
    public PositionedShape(float offsetX, float offsetY, int zIndex, RgbColor color) {
        super(offsetX, offsetY);

        this.children = new ElementList();
        this.zIndex = zIndex;
        this.owner = color;
    }
}
