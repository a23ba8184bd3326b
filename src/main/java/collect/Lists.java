package collect;

import java.util.List;

/**
 * List helpers.
 */
public final class Lists {

    /** The same as {@link List#add}. */
    public static <T> void add(List<? super T> list, T item) {
        list.add(item);
    }
}
