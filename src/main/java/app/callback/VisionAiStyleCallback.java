/*
 * Plays one of two roles depending on its constructor. Built with a VisionAiApi, it forwards
 * bitmap or Base64 results, with the owner, ImgStyleType and listener, to VisionAiApi.i or
 * VisionAiApi.a. Built with an upload callback, it finishes an OSS upload when the request result
 * arrives, removing the new or old object as needed. The four Object fields are reinterpreted per
 * role, so each onResult only works on an object built by its matching constructor.
 */
package app.callback;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.stark.usersys.lib.UserOssClient;
import com.stark.usersys.lib.oss.ObaCallback;

import java.util.Objects;

import listener.ApiResultListener;
import stark.common.apis.VisionAiApi;
import stark.common.apis.visionai.base.ImgStyleType;
import stark.common.basic.retrofit.INewReqRetCallback;
import stark.common.basic.utils.StkApiReqUtil;

public final class VisionAiStyleCallback implements StkApiReqUtil.Bmp2Base64StrCallback, StkApiReqUtil.Uri2BmpCallback,
    INewReqRetCallback {

    @Override
    public void onResult(String base64Str) {
        VisionAiApi.a((VisionAiApi) this.target, (LifecycleOwner) this.path, (ImgStyleType) this.oldUrl,
            (ApiResultListener) this.callback, base64Str);
    }

    @Override
    public void onResult(Bitmap bitmap) {
        VisionAiApi.i((VisionAiApi) this.target, (LifecycleOwner) this.path, (ImgStyleType) this.oldUrl,
            (ApiResultListener) this.callback, bitmap);
    }

    @Override
    public void onResult(int code, String msg, Object data) {
        // In the upload role path holds the new object key and oldUrl the previous file URL.
        UserOssClient.UploadCallback callback = (UserOssClient.UploadCallback) this.target;
        String key = (String) this.path;
        String oldUrl = (String) this.oldUrl;
        ObaCallback obacallback = (ObaCallback) this.callback;

        // The result data is unboxed to boolean, so null data throws NullPointerException here.
        boolean success = (boolean) data;

        // Fails fast if no UploadCallback was given, before its accessor is touched below.
        Objects.requireNonNull(callback);
        // On failure the object just stored under key is deleted and only the UploadCallback hears
        // of it; the ObaCallback is not called.
        if (!success) {
            callback.outer.mAccessor.delete(key, null);
            callback.onFail();
            return;
        }

        // On success the object behind the previous URL is deleted, converting the URL back to a
        // key first; a null or empty oldUrl skips this.
        if (!TextUtils.isEmpty(oldUrl)) {
            callback.outer.mAccessor.delete(callback.outer.mAccessor.getObjKeyFromUrl(oldUrl), null);
        }

        if (obacallback != null) {
            // The new key is reported; code and msg are not consulted anywhere in this method.
            obacallback.onSuccess(key);
        }
    }

    public final Object target;
    public final Object path;
    public final Object oldUrl;
    public final Object callback;

    public VisionAiStyleCallback(UserOssClient.UploadCallback target, String key, String oldUrl,
        ObaCallback callback) {
        this.target = target;
        this.path = key;
        this.oldUrl = oldUrl;
        this.callback = callback;
    }

    /**
     * The int argument is not stored.
     */
    public VisionAiStyleCallback(VisionAiApi api, LifecycleOwner owner, ImgStyleType styleType, ApiResultListener callback,
        int unusedId) {
        this.target = api;
        this.path = owner;
        this.oldUrl = styleType;
        this.callback = callback;
    }
}
