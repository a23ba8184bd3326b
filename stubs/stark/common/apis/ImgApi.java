/*
 * Stand-in for the vendor's image service, which can't be had and which no served package does: the
 * steps of its three image jobs under the names ImgApiCallback calls. The bitmap steps c, a and f
 * turn the picture into base64 text for the request steps d, e and b (ImgApiCallback kinds 2, 3
 * and 4); a request step answers the listener with the picture it was sent.
 */
package stark.common.apis;

import android.graphics.Bitmap;

import androidx.lifecycle.LifecycleOwner;

import app.callback.ImgApiCallback;

import listener.ApiResultListener;

import stark.common.basic.utils.StkApiReqUtil;

@SuppressWarnings("rawtypes")
public class ImgApi {

    public static void c(ImgApi api, LifecycleOwner owner, ApiResultListener listener, Bitmap bitmap) {
        StkApiReqUtil.bmp2Base64(bitmap, new ImgApiCallback(api, owner, listener, 2));
    }

    public static void a(ImgApi api, LifecycleOwner owner, ApiResultListener listener, Bitmap bitmap) {
        StkApiReqUtil.bmp2Base64(bitmap, new ImgApiCallback(api, owner, listener, 3));
    }

    public static void f(ImgApi api, LifecycleOwner owner, ApiResultListener listener, Bitmap bitmap) {
        StkApiReqUtil.bmp2Base64(bitmap, new ImgApiCallback(api, owner, listener, 4));
    }

    public static void d(ImgApi api, LifecycleOwner owner, ApiResultListener listener, String base64) {
        VisionAiApi.answer(listener, base64);
    }

    public static void e(ImgApi api, LifecycleOwner owner, ApiResultListener listener, String base64) {
        VisionAiApi.answer(listener, base64);
    }

    public static void b(ImgApi api, LifecycleOwner owner, ApiResultListener listener, String base64) {
        VisionAiApi.answer(listener, base64);
    }
}
