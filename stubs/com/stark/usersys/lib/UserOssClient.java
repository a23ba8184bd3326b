/*
 * Stand-in for the vendor's user system client, which can't be had: it holds the object storage
 * bucket (a local folder here) that uploads and replacements go to.
 */
package com.stark.usersys.lib;

import com.stark.usersys.lib.oss.OssBucketAccessor;

import java.io.File;

public class UserOssClient {

    public final OssBucketAccessor mAccessor;

    public UserOssClient(File bucketDir) {
        mAccessor = new OssBucketAccessor(bucketDir);
    }

    /** Told of the bucket to use. */
    public interface AccessorCallback {
        void uploadWith(OssBucketAccessor bucketAccessor);
    }

    /** The caller's side of an upload to this client's bucket. */
    public abstract static class UploadCallback {
        public final UserOssClient outer;

        protected UploadCallback(UserOssClient outer) {
            this.outer = outer;
        }

        public abstract void onFail();
    }
}
