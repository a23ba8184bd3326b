/*
 * Stand-in for the vendor's cloud OCR module, which no registry serves: one recognition, run in the
 * background through RxUtil; the callback hears of the words or of the error.
 */
package com.stark.imgocr.api;

import android.content.Context;
import android.graphics.Bitmap;

import io.reactivex.rxjava3.core.ObservableEmitter;

import stark.common.basic.utils.RxUtil;

public class OcrRecTask implements RxUtil.Callback<Object> {
    private static final String TAG = "OcrRecTask";
    private final OcrApi mApi;
    private final Bitmap mBitmap;
    private final Context mContext;
    private final OcrRetCallback mCallback;

    public OcrRecTask(OcrApi api, Bitmap bitmap, Context context, OcrRetCallback callback) {
        mApi = api;
        mBitmap = bitmap;
        mContext = context;
        mCallback = callback;
    }

    @Override
    public void doBackground(ObservableEmitter<Object> emitter) {
        if (mBitmap == null) {
            emitter.onNext("There is no picture to recognise.");
            return;
        }
        try {
            emitter.onNext(mApi.recognize(mBitmap, mContext.getCacheDir()));
        } catch (Exception e) {
            emitter.onNext("Text recognition failed: " + e.getMessage());
        }
    }

    @Override
    public void accept(Object result) {
        if (result instanceof String) {
            mCallback.onResult(TAG, (String) result, null);
        } else {
            mCallback.onResult(TAG, null, result);
        }
    }
}
