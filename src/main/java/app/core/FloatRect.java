package app.core;

/**
 * A rectangle given by its top-left corner and its size.
 */
public class FloatRect {
    public float x;
    public float y;
    public float width;
    public float height;

    public FloatRect(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** @return whether the rectangle encloses no area */
    public boolean isEmpty() {
        return width <= 0 || height <= 0;
    }

    public float getRight() {
        return x + width;
    }

    public float getBottom() {
        return y + height;
    }
}
