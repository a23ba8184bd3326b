package app.core;

import android.graphics.Canvas;

/**
 * A node of a drawing tree. Lengths are in points.
 */
public abstract class Node {

    /** Writes the node as EMF+ records. */
    public abstract void writeTo(MetafileWriter writer);

    /**
     * Draws the node on a canvas whose matrix maps points to its pixels.
     *
     * @param paintFlags the flags of the paints drawn with (anti-aliasing)
     */
    public abstract void draw(Canvas canvas, int paintFlags);
}
