/*
 * Ints kept in an array that doubles when full. Removal shifts the later items down.
 */
package app.core;

import java.util.Arrays;

/**
 * A growable list of ints used as a stack.
 */
public final class IntStack {
    private int[] items = new int[8];
    public int size;

    public void push(int value) {
        if (size == items.length) {
            // The array doubles when full, for example from 8 to 16 on the ninth push.
            items = Arrays.copyOf(items, size * 2);
        }
        items[size++] = value;
    }

    public int get(int index) {
        if (index >= size) {
            throw new IndexOutOfBoundsException("index");
        }
        return items[index];
    }

    public void removeAt(int index) {
        if (index >= size) {
            throw new IndexOutOfBoundsException("index");
        }
        // Moves the items after index down by one. For example, with size 5 and index 1, three
        // items move and size becomes 4.
        System.arraycopy(items, index + 1, items, index, --size - index);
    }

    public void clear() {
        size = 0;
    }
}
