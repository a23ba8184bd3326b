/*
 * Routes image results to the matching ImgApi static method, or hands a byte buffer to an OSS
 * bucket upload, depending on which constructor built the object. The four-argument constructor
 * stores an ImgApi, lifecycle owner, listener and a kind code, and both onResult methods pass
 * these with the bitmap or Base64 string to one ImgApi method chosen by kind. The three-argument
 * constructor stores an ObaCallback, object key and byte stream for uploadWith. Fields are Object
 * and cast back in each method, so each method only works on an object built by its matching
 * constructor.
 */
package app.callback;

import android.graphics.Bitmap;

import androidx.lifecycle.LifecycleOwner;

import com.stark.usersys.lib.UserOssClient;
import com.stark.usersys.lib.oss.ObaCallback;
import com.stark.usersys.lib.oss.OssBucketAccessor;

import java.io.ByteArrayOutputStream;

import listener.ApiResultListener;
import stark.common.apis.ImgApi;
import stark.common.basic.utils.StkApiReqUtil;

public final class ImgApiCallback implements StkApiReqUtil.Uri2BmpCallback, StkApiReqUtil.Bmp2Base64StrCallback
    , UserOssClient.AccessorCallback {

    @Override
    public void onResult(String base64Str) {
        // Kinds 2 and 3 select d and e; every other kind, including 0, 1 and 6, falls to b.
        switch (kind) {
            case 2:
                ImgApi.d((ImgApi) target, (LifecycleOwner) extra, (ApiResultListener) data, base64Str);
                return;
            case 3:
                ImgApi.e((ImgApi) target, (LifecycleOwner) extra, (ApiResultListener) data, base64Str);
                return;
            default:
                ImgApi.b((ImgApi) target, (LifecycleOwner) extra, (ApiResultListener) data, base64Str);
        }
    }

    @Override
    public void onResult(Bitmap bitmap) {
        // Kinds 0 and 1 select c and a; every other kind falls to f.
        switch (kind) {
            case 0:
                ImgApi.c(
                    (ImgApi) target, (LifecycleOwner) extra, (ApiResultListener) data, bitmap);
                return;
            case 1:
                ImgApi.a((ImgApi) target, (LifecycleOwner) extra, (ApiResultListener) data, bitmap);
                return;
            default:
                ImgApi.f((ImgApi) target, (LifecycleOwner) extra, (ApiResultListener) data, bitmap);
        }
    }

    @Override
    public void uploadWith(OssBucketAccessor bucketAccessor) {
        final ObaCallback callback = (ObaCallback) target;
        final String objKey = (String) extra;

        // Without an accessor nothing is uploaded, and the failure is reported only if a callback
        // was supplied.
        if (bucketAccessor == null) {
            if (callback != null) {
                callback.onFail();
            }
            return;
        }

        // The stream's full contents are copied into one array and uploaded under objKey, and the
        // callback is passed along to receive the outcome.
        ByteArrayOutputStream bos = (ByteArrayOutputStream) data;
        bucketAccessor.asyncUpload(objKey, bos.toByteArray(), callback);
    }

    /**
     * What these four fields hold depends on the constructor: ImgApi, owner and listener, or
     * ObaCallback, object key and byte stream.
     */
    public final Object target;
    public final Object extra;
    public final Object data;
    public final int kind;

    public ImgApiCallback(ImgApi target, LifecycleOwner extra, ApiResultListener data,
        int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.data = data;
    }

    public ImgApiCallback(ObaCallback target, String extra, ByteArrayOutputStream data) {
        // Kind 6 marks the upload variant; neither onResult switch has a case for it.
        this.kind = 6;
        this.target = target;
        this.extra = extra;
        this.data = data;
    }
}
