/*
 * Fills a byte array from an input stream, calling read until the array is full or the stream
 * ends.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {
    public static int readFully(InputStream stream, byte[] buffer) throws IOException {
        int offset, toRead, total = 0;
        for (offset = 0, toRead = buffer.length; offset < toRead; offset += total) {
            total = stream.read(buffer, offset, toRead - offset);
            // A negative count means end of stream; offset is then the bytes read, possibly fewer
            // than the buffer length.
            if (total < 0)
                break;
        }
        return offset;
    }
}
