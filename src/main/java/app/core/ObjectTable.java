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
}
