/*
 * Stand-in for the vendor's app framework (stark.common), which no registry serves: the kind of a
 * file, from the MIME type that its extension gives.
 */
package stark.common.basic.utils;

import android.webkit.MimeTypeMap;

import com.blankj.utilcode.util.FileUtils;

import java.util.Locale;

public class MimeUtils {

    private static boolean isType(String path, String kind) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                FileUtils.getFileExtension(path).toLowerCase(Locale.ROOT));
        return type != null && type.startsWith(kind);
    }

    public static boolean isImgMimeType(String path) {
        return isType(path, "image/");
    }

    public static boolean isVideoMimeType(String path) {
        return isType(path, "video/");
    }

    public static boolean isAudioMimeType(String path) {
        return isType(path, "audio/");
    }
}
