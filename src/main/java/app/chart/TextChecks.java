package app.chart;

import android.text.TextUtils;

/**
 * Checks of text.
 */
public final class TextChecks {

    /** @return whether the text is neither null nor empty */
    public static boolean hasText(String text) {
        return !TextUtils.isEmpty(text);
    }
}
