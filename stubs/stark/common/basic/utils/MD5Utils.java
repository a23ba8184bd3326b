/*
 * Stand-in for the vendor's app framework (stark.common), which no registry serves: MD5 digests as
 * hex text.
 */
package stark.common.basic.utils;

import com.blankj.utilcode.util.EncryptUtils;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class MD5Utils {

    /** @return the middle 16 of the 32 lowercase hex digits of the text's MD5 */
    public static String strToMd5By16(String text) {
        return EncryptUtils.encryptMD5ToString(text.getBytes(StandardCharsets.UTF_8))
                .toLowerCase(Locale.ROOT).substring(8, 24);
    }
}
