package app.core;

import java.nio.charset.StandardCharsets;

/**
 * UTF-16 big-endian; its preamble is FE FF when emitBom is set.
 */
public final class Utf16BeEncoding extends CharsetRegistry {

    public Utf16BeEncoding(boolean emitBom) {
        super(StandardCharsets.UTF_16BE, emitBom);
    }
}
