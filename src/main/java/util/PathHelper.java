package util;

import com.blankj.utilcode.util.PathUtils;

/**
 * The folders the app keeps its files in.
 */
public class PathHelper {

    /** @return the root of the shared storage, which holds the privacy folder */
    public static String getBasePath() {
        return PathUtils.getExternalStoragePath();
    }

    /** @return the app's own folder in the shared storage */
    public static String getAppDirPath() {
        return PathUtils.getExternalAppFilesPath();
    }
}
