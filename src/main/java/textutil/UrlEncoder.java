package textutil;

import com.blankj.utilcode.util.EncodeUtils;

/**
 * Text for URLs and forms.
 */
public class UrlEncoder {

    /** @return the text URL-encoded as UTF-8, spaces as "+" */
    public static String encode(String text) {
        return EncodeUtils.urlEncode(text);
    }
}
