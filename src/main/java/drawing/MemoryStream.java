package drawing;

import app.core.ByteArrayBuffer;

/**
 * A growable in-memory stream, as the effects name it.
 */
public class MemoryStream extends ByteArrayBuffer {

    public MemoryStream(int capacity) {
        super(capacity);
    }
}
