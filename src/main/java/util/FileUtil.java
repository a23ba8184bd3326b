package util;

import android.media.MediaMetadataRetriever;

import com.blankj.utilcode.util.FileUtils;

/**
 * File facts shown in the lists.
 */
public class FileUtil {

    /** @return the file's size as text, such as "1.5MB"; "" when it does not exist */
    public static String getFileSize(String path) {
        return FileUtils.getSize(path);
    }

    /** @return the length of an audio or video file in milliseconds; 0 for other files */
    public static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing was opened
            }
        }
    }
}
