package util;

import com.blankj.utilcode.util.FileUtils;

/**
 * File facts shown in the lists.
 */
public class FileUtil {

    /** @return the file's size as text, such as "1.5MB"; "" when it does not exist */
    public static String getFileSize(String path) {
        return FileUtils.getSize(path);
    }
}
