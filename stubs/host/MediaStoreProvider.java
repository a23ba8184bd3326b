/*
 * Stand-in for the device's media provider (authority "media"), which the host, Robolectric, does
 * not have. It serves the picture, video, audio and other files found under external storage, with
 * MediaStore's columns, opens them by id, and deletes them by id or by path. The start and the tests register it.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import util.FileUtil;

public class MediaStoreProvider extends ContentProvider {

    private static final String[] COLUMNS = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.TITLE, MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.DURATION};

    @Override
    public boolean onCreate() {
        return true;
    }

    /** @return the MIME type that a file's extension gives, or null */
    public static String mimeType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
    }

    /** The files of the table that the uri names: images, video, audio, or all files. */
    private static List<File> files(Uri uri) {
        List<String> segments = uri.getPathSegments();
        String table = segments.size() > 1 ? segments.get(1) : "file";
        String prefix = table.equals("images") ? "image/" : table.equals("video") ? "video/"
                : table.equals("audio") ? "audio/" : "";
        List<File> found = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), prefix, found);
        return found;
    }

    private static void collect(File dir, String prefix, List<File> found) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, prefix, found);
            } else {
                String mime = mimeType(child.getName());
                if (mime != null && mime.startsWith(prefix)) {
                    found.add(child);
                }
            }
        }
    }

    private static long id(File file) {
        // Row ids come from the absolute path's hash, masked to a non-negative long, and not from
        // a database as in Android's MediaStore. Renaming or moving a file therefore changes its
        // id, and two paths can share one.
        return file.getAbsolutePath().hashCode() & 0x7fffffffL;
    }

    /** The files that the uri's id, or a selection "_data=?", picks; all of the table otherwise. */
    private static List<File> select(Uri uri, String selection, String[] selectionArgs) {
        List<File> files = files(uri);
        String last = uri.getLastPathSegment();
        List<File> picked = new ArrayList<>();
        for (File file : files) {
            if (last != null && last.matches("\\d+")) {
                if (id(file) == Long.parseLong(last)) {
                    picked.add(file);
                }
            } else if (selection != null && selection.trim().startsWith(MediaStore.MediaColumns.DATA)
                    && selectionArgs != null && selectionArgs.length > 0) {
                if (file.getAbsolutePath().equals(selectionArgs[0])) {
                    picked.add(file);
                }
            } else {
                picked.add(file);
            }
        }
        // Rows always come newest-modified first, since the sortOrder passed to query is ignored
        // here, unlike in Android's MediaStore.
        picked.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return picked;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (File file : select(uri, selection, selectionArgs)) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = value(file, columns[i]);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    private static Object value(File file, String column) {
        switch (column) {
            case MediaStore.MediaColumns._ID:
                return id(file);
            case MediaStore.MediaColumns.DATA:
                return file.getAbsolutePath();
            case MediaStore.MediaColumns.DISPLAY_NAME:
                return file.getName();
            case MediaStore.MediaColumns.TITLE:
                String name = file.getName();
                return name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
            case MediaStore.MediaColumns.MIME_TYPE:
                return mimeType(file.getName());
            case MediaStore.MediaColumns.SIZE:
                return file.length();
            case MediaStore.MediaColumns.DATE_ADDED:
            case MediaStore.MediaColumns.DATE_MODIFIED:
                return file.lastModified() / 1000;
            case MediaStore.MediaColumns.DURATION:
                return duration(file);
            default:
                return null;
        }
    }

    private static long duration(File file) {
        String mime = mimeType(file.getName());
        boolean media = mime != null && (mime.startsWith("audio/") || mime.startsWith("video/"));
        return media ? FileUtil.getDuration(file.getAbsolutePath()) : 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        for (File file : select(uri, selection, selectionArgs)) {
            if (file.delete()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<File> files = select(uri, null, null);
        if (files.size() != 1) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(files.get(0), ParcelFileDescriptor.parseMode(mode));
    }

    /**
     * getType gives null, insert gives null and update gives 0 here, where Android's MediaStore
     * reports MIME types and adds or changes rows.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
