package app.core;

import app.graphics.IntPairs;

/**
 * The bounds of a metafile picture in its logical units.
 */
public class MetafileHeader {
    public final int left;
    public final int top;
    public final int width;
    public final int height;

    public MetafileHeader(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    /**
     * @param origin the packed top-left corner: x in the low 16 bits, y in the high 16 bits
     * @param size the packed size (see {@link IntPairs#packSize})
     */
    public MetafileHeader(int origin, long size) {
        this((short) origin, origin >> 16, (int) size, (int) (size >>> 32));
    }

    /** @return the width and height packed as {@link IntPairs#packSize} does */
    public long getSize() {
        return IntPairs.packSize(width, height);
    }

    public int getRight() {
        return left + width;
    }

    public int getBottom() {
        return top + height;
    }

    /** The same as {@link #getBottom()}. */
    public int bottom() {
        return getBottom();
    }
}
