package app.core;

import java.util.HashMap;

/**
 * Objects by their number.
 */
public class ObjectTable<T> extends HashMap<Integer, T> {

    /** @return the object of the number, null if none */
    public T lookup(int number) {
        return get(number);
    }

    public ObjectTable() {
    }

    public ObjectTable(int capacity) {
        super(capacity);
    }

    /** Sets the object of the number; with add the number must not have one yet. */
    public void put(int number, T object, boolean add) {
        if (add && containsKey(number)) {
            throw new IllegalArgumentException("An item with the same key has already been added: " + number);
        }
        put(number, object);
    }
}
