/*
 * PoolBase of PoolItem values; the default constructor passes zero and null.
 */
package app.core;

public final class PooledList extends PoolBase<PoolItem> {
    public PooledList() { super(0, null); }
    public PooledList(int length) {
        super(length);
    }
}
