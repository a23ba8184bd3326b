package app.core;

import java.nio.charset.StandardCharsets;

/**
 * UTF-16 little-endian; its preamble is FF FE when emitBom is set.
 */
public final class Utf16LeEncoding extends CharsetRegistry {

    public Utf16LeEncoding(boolean emitBom) {
        super(StandardCharsets.UTF_16LE, emitBom);
    }
}
