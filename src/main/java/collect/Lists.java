package collect;

import java.util.List;

/**
 * List helpers.
 */
public final class Lists {

    /** The same as {@link app.graphics.GraphicsUtils#append}. */
    public static <T> void add(List<? super T> list, T item) {
        app.graphics.GraphicsUtils.append(list, item);
    }
}
