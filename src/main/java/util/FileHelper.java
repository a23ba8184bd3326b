package util;

import android.database.Cursor;
import android.provider.MediaStore;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

/**
 * File operations.
 */
public class FileHelper {

    /** @return the extension without the dot, such as "pdf"; "" when there is none */
    public static String getExtension(String path) {
        return FileUtils.getFileExtension(path);
    }

    public static String getFileName(String path) {
        return FileUtils.getFileName(path);
    }

    public static File getFileByPath(String path) {
        return FileUtils.getFileByPath(path);
    }

    /** Copies a file, making the target's folders; an existing target is replaced. */
    public static boolean copy(String srcPath, String destPath) {
        return FileUtils.copy(srcPath, destPath, (src, dest) -> true);
    }

    public static boolean exists(File file) {
        return FileUtils.isFileExists(file);
    }

    /** @return the files of a folder that the filter lets through, and of its subfolders when recursive */
    public static List<File> listFiles(File dir, FileFilter filter, boolean recursive) {
        return FileUtils.listFilesInDirWithFilter(dir, filter, recursive);
    }

    /** Deletes a file, or a folder with all it holds. */
    public static boolean delete(File file) {
        return FileUtils.delete(file);
    }

    public static boolean delete(String path) {
        return FileUtils.delete(path);
    }

    /** @return the file's id in the media store, or -1 when the store does not list it */
    public static long getMediaId(String path) {
        try (Cursor cursor = Utils.getApp().getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }
}
