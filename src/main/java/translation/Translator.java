/*
 * Declares one operation: translate a query from one language code to another and deliver the
 * outcome to a result listener, tied to a lifecycle owner.
 */
package translation;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import listener.ApiResultListener;

import stark.common.other.LanCode;
import stark.common.other.bean.TranslateRet;

/**
 * A translation service.
 */
public interface Translator {
    void translate(LifecycleOwner lifecycleOwner, @NonNull String query, @NonNull LanCode from, @NonNull LanCode to,
                   ApiResultListener<TranslateRet> callback);
}
