package app.core;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

/**
 * Decodes bytes block by block; an incomplete sequence at the end of a block is kept and decoded
 * with the next block. Malformed bytes become U+FFFD.
 */
public final class TextDecoder {
    private final CharsetDecoder decoder;
    private byte[] pending = new byte[0];

    TextDecoder(CharsetDecoder decoder) {
        this.decoder = decoder.onMalformedInput(CodingErrorAction.REPLACE)
                .onUnmappableCharacter(CodingErrorAction.REPLACE);
    }

    /** @return the number of chars written to chars from charIndex */
    public int decode(byte[] bytes, int offset, int count, char[] chars, int charIndex) {
        ByteBuffer in = ByteBuffer.allocate(pending.length + count);
        in.put(pending).put(bytes, offset, count).flip();
        CharBuffer out = CharBuffer.wrap(chars, charIndex, chars.length - charIndex);
        decoder.decode(in, out, false);
        pending = new byte[in.remaining()];
        in.get(pending);
        return out.position() - charIndex;
    }
}
