package app.util;

import java.util.List;

/**
 * List helpers.
 */
public final class GraphicsUtils {

    /** The same as {@link graphics.GraphicsUtils#append}. */
    public static void append(List list, Object item) {
        graphics.GraphicsUtils.append(list, item);
    }

    /** Removes count items from start on. */
    public static void removeRange(List list, int start, int count) {
        list.subList(start, start + count).clear();
    }
}
