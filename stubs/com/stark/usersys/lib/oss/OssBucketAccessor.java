/*
 * Stand-in for the vendor's object storage bucket, which can't be had: a small working replacement
 * that keeps each object as a file, named by its key, in a local folder. An object's URL is
 * file://<folder>/<key>.
 */
package com.stark.usersys.lib.oss;

import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class OssBucketAccessor {

    private final File mDir;

    public OssBucketAccessor(File dir) {
        mDir = dir;
    }

    public void asyncUpload(String objKey, byte[] data, ObaCallback callback) {
        File object = new File(mDir, objKey);
        object.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(object)) {
            out.write(data);
        } catch (IOException e) {
            if (callback != null) {
                callback.onFail();
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess(objKey);
        }
    }

    public void delete(String objKey, ObaCallback callback) {
        boolean deleted = new File(mDir, objKey).delete();
        if (callback != null) {
            if (deleted) {
                callback.onSuccess(objKey);
            } else {
                callback.onFail();
            }
        }
    }

    /** @return the key of the object that a URL of this bucket names: its path after the bucket's folder */
    public String getObjKeyFromUrl(String url) {
        String path = Uri.parse(url).getPath();
        String dir = mDir.getAbsolutePath() + "/";
        return path != null && path.startsWith(dir) ? path.substring(dir.length()) : path;
    }

    public String getUrl(String objKey) {
        return Uri.fromFile(new File(mDir, objKey)).toString();
    }
}
