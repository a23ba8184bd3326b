package app.util;

import java.util.List;

import app.graphics.GraphicsUtils;

/**
 * Size packing and a list helper.
 */
public final class Helpers {

    /** The same as {@link GraphicsUtils#packSize}. */
    public static long packSize(int width, int height) {
        return GraphicsUtils.packSize(width, height);
    }

    public static <T> void addTo(List<? super T> list, T item) {
        list.add(item);
    }
}
