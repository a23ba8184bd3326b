/*
 * Queries the image or video collection on external storage for the file path column only, sorted
 * by modification time descending. Each path is wrapped in a SelectMediaEntity in that order.
 */
package loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.stark.picselect.entity.SelectMediaEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's pictures or videos, from the media store.
 */
public class LocalMediaLoader {

    public static final int KIND_IMAGE = 1;
    public static final int KIND_VIDEO = 2;

    /**
     * @param kind KIND_IMAGE or KIND_VIDEO
     * @return the files, newest first
     */
    public static List<SelectMediaEntity> load(Context context, int kind) {
        // Any kind other than KIND_VIDEO, unknown values included, reads pictures.
        Uri uri = kind == KIND_VIDEO ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        List<SelectMediaEntity> list = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            // A null cursor yields an empty list; try-with-resources closes the cursor afterwards.
            while (cursor != null && cursor.moveToNext()) {
                list.add(new SelectMediaEntity(cursor.getString(0)));
            }
        }
        return list;
    }
}
