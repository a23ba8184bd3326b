package app.core;

import java.util.Arrays;

/**
 * A growable stack of ints: items[0, count) are the values, the top last.
 */
public final class ValueStack {
    public int[] items = new int[8];
    public int count;

    public void push(int value) {
        if (count == items.length) {
            items = Arrays.copyOf(items, count * 2);
        }
        items[count++] = value;
    }
}
