package util;

import com.blankj.utilcode.util.ClipboardUtils;

/**
 * The clipboard.
 */
public class ClipboardUtil {

    public static void copyText(CharSequence text) {
        ClipboardUtils.copyText(text);
    }
}
