/*
 * Carries a VisionAiApi, lifecycle owner, EmotionEditType and result listener, and forwards each
 * bitmap or Base64 string it receives, together with all four, to a VisionAiApi static method.
 */
package app.callback;

import android.graphics.Bitmap;

import androidx.lifecycle.LifecycleOwner;

import listener.ApiResultListener;
import stark.common.apis.VisionAiApi;
import stark.common.apis.visionai.base.EmotionEditType;
import stark.common.basic.utils.StkApiReqUtil;

public final class VisionAiEmotionCallback implements StkApiReqUtil.Bmp2Base64StrCallback, StkApiReqUtil.Uri2BmpCallback {

    @Override
    public void onResult(String base64Str) {
        // A Base64 result goes to VisionAiApi.b.
        VisionAiApi.b(this.api, this.owner, this.type, this.callback, base64Str);
    }

    @Override
    public void onResult(Bitmap bitmap) {
        // A bitmap result goes to VisionAiApi.h.
        VisionAiApi.h(this.api, this.owner, this.type, this.callback, bitmap);
    }

    public final LifecycleOwner owner;
    public final EmotionEditType type;
    public final ApiResultListener callback;
    public final VisionAiApi api;

    /**
     * Only the first four arguments are kept; the int argument is not stored.
     */
    public VisionAiEmotionCallback(VisionAiApi api, LifecycleOwner owner,
        EmotionEditType type, ApiResultListener callback, int unusedId) {
        this.api = api;
        this.owner = owner;
        this.type = type;
        this.callback = callback;
    }
}
