package util;

import android.database.Cursor;
import android.provider.MediaStore;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;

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

    /** Deletes a file, or a folder with all it holds. */
    public static boolean delete(File file) {
        return FileUtils.delete(file);
    }

    /** @return the file's id in the media store, or -1 when the store does not list it */
    public static long getMediaId(String path) {
        try (Cursor cursor = Utils.getApp().getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }
}
