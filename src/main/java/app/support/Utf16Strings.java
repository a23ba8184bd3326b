package app.support;

import java.nio.charset.StandardCharsets;

/**
 * String helpers.
 */
public final class Utf16Strings {

    /** @return the UTF-16LE text of the bytes */
    public static String decodeString(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_16LE);
    }
}
