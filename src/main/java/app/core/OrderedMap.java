package app.core;

import java.util.LinkedHashMap;

/**
 * A map in insertion order, or in access order.
 */
public class OrderedMap<K, V> extends LinkedHashMap<K, V> {

    public OrderedMap(boolean accessOrder) {
        super(16, 0.75f, accessOrder);
    }
}
