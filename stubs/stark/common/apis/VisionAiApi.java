/*
 * Stand-in for the vendor's vision-AI image service, which can't be had and which no served package
 * does: the steps of its image jobs under the names the callbacks call. A bitmap step turns the
 * picture into base64 text and hands it to the job's request step; a request step answers the
 * listener with the picture it was sent, unchanged, as the service's result.
 */
package stark.common.apis;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import androidx.lifecycle.LifecycleOwner;

import app.callback.VisionAiEmotionCallback;
import app.callback.VisionAiParamCallback;
import app.callback.VisionAiStyleCallback;
import app.callback.VisionAiTypeCallback;

import listener.ApiResultListener;

import stark.common.apis.visionai.base.EmotionEditType;
import stark.common.apis.visionai.base.ImgStyleType;
import stark.common.basic.utils.StkApiReqUtil;

@SuppressWarnings({"rawtypes", "unchecked"})
public class VisionAiApi {

    /** The service's answer: the picture that the request carried. */
    static void answer(ApiResultListener listener, String base64) {
        byte[] jpeg = Base64.decode(base64, Base64.NO_WRAP);
        Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (picture == null) {
            listener.onResult(false, "The picture could not be read.", null);
        } else {
            listener.onResult(true, null, picture);
        }
    }

    // Emotion edit: bitmap step h, request step b.
    public static void h(VisionAiApi api, LifecycleOwner owner, EmotionEditType type, ApiResultListener listener, Bitmap bitmap) {
        StkApiReqUtil.bmp2Base64(bitmap, new VisionAiEmotionCallback(api, owner, type, listener, 0));
    }

    public static void b(VisionAiApi api, LifecycleOwner owner, EmotionEditType type, ApiResultListener listener, String base64) {
        answer(listener, base64);
    }

    // Image style: bitmap step i, request step a.
    public static void i(VisionAiApi api, LifecycleOwner owner, ImgStyleType type, ApiResultListener listener, Bitmap bitmap) {
        StkApiReqUtil.bmp2Base64(bitmap, new VisionAiStyleCallback(api, owner, type, listener, 0));
    }

    public static void a(VisionAiApi api, LifecycleOwner owner, ImgStyleType type, ApiResultListener listener, String base64) {
        answer(listener, base64);
    }

    // The job with a number: bitmap step f, request step e.
    public static void f(VisionAiApi api, LifecycleOwner owner, int count, ApiResultListener listener, Bitmap bitmap) {
        StkApiReqUtil.bmp2Base64(bitmap, new VisionAiParamCallback(api, owner, count, listener, 0));
    }

    public static void e(VisionAiApi api, LifecycleOwner owner, int count, ApiResultListener listener, String base64) {
        answer(listener, base64);
    }

    // The five jobs without a parameter: bitmap steps m, d, l, n, g hand on to the request steps o,
    // c, j, k, p through VisionAiTypeCallback kinds 2, 3, 4, 6 and 9.
    public static void m(VisionAiApi api, LifecycleOwner owner, ApiResultListener listener, Bitmap bitmap) {
        StkApiReqUtil.bmp2Base64(bitmap, new VisionAiTypeCallback(api, owner, listener, 2));
    }

    public static void d(VisionAiApi api, LifecycleOwner owner, ApiResultListener listener, Bitmap bitmap) {
        StkApiReqUtil.bmp2Base64(bitmap, new VisionAiTypeCallback(api, owner, listener, 3));
    }

    public static void l(VisionAiApi api, LifecycleOwner owner, ApiResultListener listener, Bitmap bitmap) {
        StkApiReqUtil.bmp2Base64(bitmap, new VisionAiTypeCallback(api, owner, listener, 4));
    }

    public static void n(VisionAiApi api, LifecycleOwner owner, ApiResultListener listener, Bitmap bitmap) {
        StkApiReqUtil.bmp2Base64(bitmap, new VisionAiTypeCallback(api, owner, listener, 6));
    }

    public static void g(VisionAiApi api, LifecycleOwner owner, ApiResultListener listener, Bitmap bitmap) {
        StkApiReqUtil.bmp2Base64(bitmap, new VisionAiTypeCallback(api, owner, listener, 9));
    }

    public static void o(VisionAiApi api, LifecycleOwner owner, ApiResultListener listener, String base64) {
        answer(listener, base64);
    }

    public static void c(VisionAiApi api, LifecycleOwner owner, ApiResultListener listener, String base64) {
        answer(listener, base64);
    }

    public static void j(VisionAiApi api, LifecycleOwner owner, ApiResultListener listener, String base64) {
        answer(listener, base64);
    }

    public static void k(VisionAiApi api, LifecycleOwner owner, ApiResultListener listener, String base64) {
        answer(listener, base64);
    }

    public static void p(VisionAiApi api, LifecycleOwner owner, ApiResultListener listener, String base64) {
        answer(listener, base64);
    }
}
