/*
 * Stand-in for the vendor's app framework (stark.common), which no registry serves: checks of what a
 * caller must have set up.
 */
package stark.common.basic.utils;

import android.text.TextUtils;

public class AssertUtil {

    public static void assertForNull(Object object, String message) {
        if (object == null) {
            throw new IllegalStateException(message);
        }
    }

    public static void assertForEmpty(String text, String message) {
        if (TextUtils.isEmpty(text)) {
            throw new IllegalStateException(message);
        }
    }
}
