package app.core;

import java.util.Locale;

/**
 * Makes lookup keys of names.
 */
public final class StringEncoder {

    /** @return the name trimmed, without a leading dot and in lower case */
    public static String encode(String name) {
        String key = name.trim().toLowerCase(Locale.ROOT);
        return key.startsWith(".") ? key.substring(1) : key;
    }
}
