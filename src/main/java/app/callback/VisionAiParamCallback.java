/*
 * Carries a VisionAiApi, lifecycle owner, an int count and a result listener, and forwards each
 * bitmap or Base64 string it receives, together with these, to a VisionAiApi static method.
 */
package app.callback;

import android.graphics.Bitmap;

import androidx.lifecycle.LifecycleOwner;

import listener.ApiResultListener;
import stark.common.apis.VisionAiApi;
import stark.common.basic.utils.StkApiReqUtil;

public final class VisionAiParamCallback implements StkApiReqUtil.Uri2BmpCallback, StkApiReqUtil.Bmp2Base64StrCallback {

    @Override
    public void onResult(Bitmap bitmap) {
        // A bitmap result goes to VisionAiApi.f with the stored count.
        VisionAiApi.f(this.api, this.owner, this.count, this.callback, bitmap);
    }

    @Override
    public void onResult(String base64Str) {
        // A Base64 result goes to VisionAiApi.e with the stored count.
        VisionAiApi.e(this.api, this.owner, this.count, this.callback, base64Str);
    }

    public final LifecycleOwner owner;
    public final int count;
    public final ApiResultListener callback;
    public final VisionAiApi api;

    /**
     * The trailing int argument is not kept.
     */
    public VisionAiParamCallback(VisionAiApi api, LifecycleOwner owner, int count, ApiResultListener callback,
        int unusedId) {
        this.api = api;
        this.owner = owner;
        this.count = count;
        this.callback = callback;
    }
}
