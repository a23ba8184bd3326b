package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Image format codes by format name or file extension.
 */
public final class CodeTable {
    private static final Map<String, Integer> CODES = new HashMap<>();

    static {
        String[] names = {"emf", "wmf", "pict", "pct", "jpeg", "jpg", "png", "bmp", "tiff", "tif", "gif", "pdf", "svg", "mov", "ico"};
        int[] codes = {2, 3, 4, 4, 5, 5, 6, 7, 8, 8, 9, 34, 37, 43, 44};
        for (int i = 0; i < names.length; i++) {
            CODES.put(names[i], codes[i]);
        }
    }

    /** @return the code of the key (see StringEncoder), 0 for an unknown one */
    public static int lookup(String key) {
        Integer code = CODES.get(key);
        return code == null ? 0 : code;
    }
}
