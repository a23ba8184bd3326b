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

    /** Adds item at the end of list. */
    @SuppressWarnings("unchecked")
    public static void append(java.util.List list, Object item) {
        list.add(item);
    }
}
