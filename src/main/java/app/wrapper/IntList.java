package app.wrapper;

/**
 * A fixed list of ints: the embedding directions of a bidi span, outermost first.
 */
public final class IntList {
    private final int[] values;

    /** The capacity is not used; null values give an empty list. */
    public IntList(int capacity, int[] values) {
        this.values = values == null ? new int[0] : values.clone();
    }

    public int getLength() {
        return values.length;
    }

    public int readIntAt(int index) {
        return values[index];
    }
}
