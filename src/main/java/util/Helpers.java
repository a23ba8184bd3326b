package util;

import app.core.NamedTable;

/**
 * Lookup and byte helpers.
 */
public final class Helpers {

    /** @return the value of the name in the table, null if it has none */
    public static Object lookup(NamedTable<?> table, String name) {
        return table.get(name);
    }

    /** The same as common.CollectionUtils.readShortLE. */
    public static short readShortAt(byte[] bytes, int offset) {
        return common.CollectionUtils.readShortLE(bytes, offset);
    }
}
