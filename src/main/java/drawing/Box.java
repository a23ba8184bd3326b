package drawing;

/**
 * A box of a page in whole layout units: its left, top, width and height.
 */
public class Box {
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    public Box(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getRight() {
        return x + width;
    }

    /** @return whether the two boxes share some area; edges that only touch do not */
    public boolean intersects(Box other) {
        return x < other.getRight() && other.x < getRight() && y < other.y + other.height && other.y < y + height;
    }
}
