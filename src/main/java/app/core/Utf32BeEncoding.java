package app.core;

import java.nio.charset.Charset;

/**
 * UTF-32 big-endian; its preamble is 00 00 FE FF when emitBom is set.
 */
public final class Utf32BeEncoding extends CharsetRegistry {

    public Utf32BeEncoding(boolean emitBom) {
        super(Charset.forName("UTF-32BE"), emitBom);
    }
}
