package util;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * MIME types of file extensions.
 */
public class MimeTypeUtil {

    /** @return the MIME type of an extension such as "pdf", or null when it is not known */
    public static String getMimeType(String extension) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
    }
}
