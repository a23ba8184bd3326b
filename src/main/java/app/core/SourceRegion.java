package app.core;

/**
 * The part of an image to keep, in pixels; an empty region keeps the whole image.
 */
public final class SourceRegion {
    public final int left;
    public final int top;
    public final int width;
    public final int height;

    public SourceRegion(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public boolean isDefined() {
        return width > 0 && height > 0;
    }

    /** @return the part of the bounds that the region covers */
    public MetafileHeader applyTo(MetafileHeader bounds) {
        int left = Math.max(bounds.left, this.left);
        int top = Math.max(bounds.top, this.top);
        int right = Math.min(bounds.getRight(), this.left + width);
        int bottom = Math.min(bounds.getBottom(), this.top + height);
        return new MetafileHeader(left, top, Math.max(right - left, 0), Math.max(bottom - top, 0));
    }
}
