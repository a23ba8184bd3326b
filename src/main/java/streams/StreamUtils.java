package streams;

import drawing.MemoryStream;

/**
 * Stream helpers.
 */
public final class StreamUtils {

    public static byte[] toByteArray(MemoryStream stream) {
        return stream.toByteArray();
    }
}
