package app.util;

import java.util.List;

/**
 * List helpers.
 */
public final class ListUtils {

    /** Removes count items from start on. */
    public static void removeRange(List list, int start, int count) {
        list.subList(start, start + count).clear();
    }
}
