/*
 * Package-private text check that is true for a null or zero-length string.
 */
package util.security;

import android.text.TextUtils;

/**
 * Checks of text.
 */
final class TextChecks {

    static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}
