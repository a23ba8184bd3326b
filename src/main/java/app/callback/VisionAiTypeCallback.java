/*
 * Forwards each bitmap or Base64 string it receives, with a stored VisionAiApi, lifecycle owner
 * and listener, to one VisionAiApi static method picked by an int kind. Each onResult uses its own
 * kind table, so one kind value can select different targets for the two result types.
 */
package app.callback;

import android.graphics.Bitmap;

import androidx.lifecycle.LifecycleOwner;

import listener.ApiResultListener;
import stark.common.apis.VisionAiApi;
import stark.common.basic.utils.StkApiReqUtil;

public final class VisionAiTypeCallback implements StkApiReqUtil.Uri2BmpCallback, StkApiReqUtil.Bmp2Base64StrCallback {

    @Override
    public void onResult(Bitmap bitmap) {
        // Kind 0 selects m, 1 selects d, 5 selects l and 7 selects n; any other kind goes to g.
        switch (this.kind) {
            case 0:
                VisionAiApi.m(this.api, this.owner, this.callback, bitmap);
                return;
            case 1:
                VisionAiApi.d(this.api, this.owner, this.callback, bitmap);
                return;
            case 5:
                VisionAiApi.l(this.api, this.owner, this.callback, bitmap);
                return;
            case 7:
                VisionAiApi.n(this.api, this.owner, this.callback, bitmap);
                return;
            default:
                VisionAiApi.g(this.api, this.owner, this.callback, bitmap);
        }
    }

    @Override
    public void onResult(String base64Str) {
        // Kinds 2, 3, 4 and 6 select o, c, j and k; every other kind reaches p, either through
        // default or, for kind 0, by leaving the switch and reaching the call after it.
        switch (this.kind) {
            default:
                VisionAiApi.p(this.api, this.owner, this.callback, base64Str);
                return;
            case 2:
                VisionAiApi.o(this.api, this.owner, this.callback, base64Str);
                return;
            case 3:
                VisionAiApi.c(this.api, this.owner, this.callback, base64Str);
                return;
            case 4:
                VisionAiApi.j(this.api, this.owner, this.callback, base64Str);
                return;
            case 6:
                VisionAiApi.k(this.api, this.owner, this.callback, base64Str);
                return;
            case 0:
        }
        // Reached only for kind 0, which has no statements in the switch.
        VisionAiApi.p(this.api, this.owner, this.callback, base64Str);
    }

    public final VisionAiApi api;
    public final LifecycleOwner owner;
    public final ApiResultListener callback;
    public final int kind;

    public VisionAiTypeCallback(VisionAiApi api, LifecycleOwner owner, ApiResultListener callback, int kind) {
        this.kind = kind;
        this.api = api;
        this.owner = owner;
        this.callback = callback;
    }
}
