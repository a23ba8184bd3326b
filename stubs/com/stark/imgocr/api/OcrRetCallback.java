/*
 * Stand-in for the vendor's cloud OCR module, which no registry serves: the answer to a recognition,
 * the recognised words (a List of OcrRetBean.Word), or null and the error.
 */
package com.stark.imgocr.api;

import androidx.annotation.Nullable;

public interface OcrRetCallback {
    void onResult(String tag, String errStr, @Nullable Object data);
}
