package util;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import com.blankj.utilcode.util.UriUtils;

import java.io.File;

/**
 * Between files and content uris.
 */
public class UriHelper {

    public static File uriToFile(Uri uri) {
        return UriUtils.uri2File(uri);
    }

    /**
     * @return the content uri of the file: its media store uri where the media store lists it, so
     * that a delete through it reaches the media store, else the app's file provider uri
     */
    public static Uri fileToUri(File file) {
        long mediaId = FileHelper.getMediaId(file.getAbsolutePath());
        return mediaId >= 0 ? getContentUri(mediaId) : UriUtils.file2Uri(file);
    }

    /** @return the media store's uri of the file with the given id */
    public static Uri getContentUri(long mediaId) {
        return ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), mediaId);
    }
}
