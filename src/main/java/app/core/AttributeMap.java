package app.core;

import java.util.ArrayList;

/**
 * The attributes of an element, by name, in the order set.
 */
public class AttributeMap<T> {
    private final ArrayList<String> names = new ArrayList<>();
    private final ArrayList<T> values = new ArrayList<>();

    /** Sets the value of the name, keeping its place if it has one. */
    public void put(String name, T value) {
        int index = indexOf(name);
        if (index >= 0) {
            values.set(index, value);
        } else {
            names.add(name);
            values.add(value);
        }
    }

    /** @return the place of the name, -1 if it has no value */
    public int indexOf(String name) {
        return names.indexOf(name);
    }

    /** @return the value of the name, null if it has none */
    public T get(String name) {
        int index = indexOf(name);
        return index < 0 ? null : values.get(index);
    }

    /** @return the name at the place */
    public String nameAt(int index) {
        return names.get(index);
    }

    public int size() {
        return names.size();
    }
}
