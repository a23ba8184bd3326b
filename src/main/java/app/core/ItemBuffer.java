package app.core;

import java.util.ArrayList;

/**
 * A list of items with an initial capacity.
 */
public final class ItemBuffer extends ArrayList<Object> {

    public ItemBuffer(int capacity) {
        super(capacity);
    }
}
