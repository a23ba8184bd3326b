/*
 * Stand-in for the vendor's app framework (stark.common), which no registry serves: the device's
 * audio and document files, from the media store. Documents are asked for by MIME type, each standing
 * for the extension that the system's MIME map gives it; of the types that the map lacks, only an
 * unofficial "x-" type matches, standing for its subtype without the "x-" and a "-compressed" after
 * it ("application/x-rar-compressed" for .rar files).
 */
package stark.common.basic.media;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import stark.common.basic.media.bean.AudioBean;

public class MediaLoader {

    private static final String[] COLUMNS = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DURATION};

    private static Cursor query(Uri uri) {
        return Utils.getApp().getContentResolver().query(uri, COLUMNS, null, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
    }

    /** @return the audio files, newest first */
    public static List<AudioBean> loadAudio() {
        List<AudioBean> list = new ArrayList<>();
        try (Cursor cursor = query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)) {
            while (cursor != null && cursor.moveToNext()) {
                list.add(new AudioBean(cursor.getString(1), cursor.getString(2), cursor.getLong(3)));
            }
        }
        return list;
    }

    /** @return the files of the given MIME types, newest first */
    public static List<MediaInfo> loadDoc(List<String> mimeTypes) {
        Set<String> extensions = new HashSet<>();
        for (String mimeType : mimeTypes) {
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            String subtype = mimeType.substring(mimeType.indexOf('/') + 1);
            if (extension != null) {
                extensions.add(extension);
            } else if (subtype.startsWith("x-")) {
                extensions.add(subtype.substring(2).replaceFirst("-compressed$", ""));
            }
        }
        Uri files = MediaStore.Files.getContentUri("external");
        List<MediaInfo> list = new ArrayList<>();
        try (Cursor cursor = query(files)) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
                if (path.contains(".") && extensions.contains(extension)) {
                    Uri uri = ContentUris.withAppendedId(files, cursor.getLong(0));
                    list.add(new MediaInfo(path, uri.toString(), cursor.getString(2)));
                }
            }
        }
        return list;
    }
}
