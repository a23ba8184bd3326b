package graphics;

import app.core.ByteArrayBuffer;
import app.core.SeekableInput;

/**
 * Stream helpers.
 */
public final class GraphicsUtils {

    /** @return the buffer itself, which is a seekable stream */
    public static SeekableInput toSeekable(ByteArrayBuffer buffer) {
        return buffer;
    }

    /** The same as {@link java.util.List#add}. */
    public static <T> void add(java.util.List<? super T> list, T item) {
        list.add(item);
    }

    /** The same as {@link #add}. */
    @SuppressWarnings("unchecked")
    public static void append(java.util.List list, Object item) {
        add(list, item);
    }

    /** The same as {@link #add}. */
    public static <T> void addItem(java.util.List<? super T> list, T item) {
        list.add(item);
    }
}
