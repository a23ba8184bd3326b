/*
 * Stand-in for the vendor's app framework (stark.common), which no registry serves: new file names
 * in the app's own folder of the shared storage.
 */
package stark.common.basic.utils;

import com.blankj.utilcode.util.PathUtils;

public class FileUtil {

    /** @return a new file path in the given folder of the app's folder, named by the time */
    public static String generateFilePath(String dir, String suffix) {
        return PathUtils.getExternalAppFilesPath() + dir + "/" + System.currentTimeMillis() + suffix;
    }
}
