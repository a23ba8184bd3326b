/*
 * Adds one item or a whole collection to a raw list, bypassing generic checks so callers can add
 * to lists of any element type.
 */
package util;

import java.util.List;

/**
 * List helpers.
 */
public final class ListUtils {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void add(List list, Object item) {
        list.add(item);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void addAll(List list, java.util.Collection items) {
        list.addAll(items);
    }
}
