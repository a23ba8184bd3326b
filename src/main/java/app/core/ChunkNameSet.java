package app.core;

import java.util.Arrays;
import java.util.List;

/**
 * Names, each at its position.
 */
public class ChunkNameSet {
    private final List<String> names;

    public ChunkNameSet(String... names) {
        this.names = Arrays.asList(names);
    }

    /** @return the position of the name, -1 if it is not in the set */
    public int indexOf(String name) {
        return names.indexOf(name);
    }

    /** @return whether the name is in the set */
    public boolean contains(String name) {
        return names.contains(name);
    }

    /** The same as indexOf. */
    public int lookup(String name) {
        return indexOf(name);
    }

    /** @return the position of the name, fallback if it is not in the set */
    public int parse(String name, int fallback) {
        int index = indexOf(name);
        return index < 0 ? fallback : index;
    }
}
