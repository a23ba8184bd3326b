package app.core;

import java.util.ArrayList;

/**
 * A list of pooled entries with an initial capacity.
 */
public abstract class PoolBase<T> extends ArrayList<T> {

    protected PoolBase(int capacity) {
        super(capacity);
    }

    /** The second argument is not used. */
    protected PoolBase(int capacity, Object unused) {
        this(capacity);
    }
}
