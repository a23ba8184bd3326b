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
}
