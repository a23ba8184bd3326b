package app.core;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * A quick test before an image is parsed as SVG.
 */
public final class SvgSniffer {
    /** An empty byte array. */
    public static final byte[] EMPTY = new byte[0];

    /** @return whether the data mentions "svg" (any case), as every SVG document does */
    public static boolean isCandidate(byte[] data) {
        return data != null && new String(data, StandardCharsets.ISO_8859_1).toLowerCase(Locale.ROOT).contains("svg");
    }
}
