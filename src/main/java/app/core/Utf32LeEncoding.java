package app.core;

import java.nio.charset.Charset;

/**
 * UTF-32 little-endian; its preamble is FF FE 00 00 when emitBom is set.
 */
public final class Utf32LeEncoding extends CharsetRegistry {

    public Utf32LeEncoding(boolean emitBom) {
        super(Charset.forName("UTF-32LE"), emitBom);
    }
}
