package app.core;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Values by name, in the order they were added.
 */
public class NamedTable<V> {
    private final LinkedHashMap<String, V> map = new LinkedHashMap<>();
    private final boolean caseSensitive;
    /** The number of names. */
    public int count;

    public NamedTable(boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
    }

    /** Sets the value of the name. */
    public void put(String name, V value) {
        map.put(key(name), value);
        count = map.size();
    }

    /** Adds a name that the table must not hold yet. */
    public void add(String name, V value) {
        if (map.containsKey(key(name))) {
            throw new IllegalArgumentException("An item with the same key has already been added: " + name);
        }
        put(name, value);
    }

    /** @return the value of the name, null if it has none */
    public V get(String name) {
        return map.get(key(name));
    }

    public Collection<V> values() {
        return map.values();
    }

    private String key(String name) {
        return caseSensitive ? name : name.toLowerCase(Locale.ROOT);
    }

    /** @return the names, as the table keeps them, with their values */
    public java.util.Set<java.util.Map.Entry<String, V>> entries() {
        return map.entrySet();
    }

    public boolean contains(String name) {
        return map.containsKey(key(name));
    }
}
