/*
 * Translates text through the remote translate service. translate builds a form with the query,
 * both language codes, the app id, a millisecond salt and an MD5 signature, then sends it through
 * the Retrofit interface that createApiService builds from baseUrl. The reply is mapped into a
 * TranslateRet for the caller's listener. appId and secretKey must be set before translate runs,
 * since both go into the form and the signature. A reply that carries a non-empty error code is
 * treated as a failure even when the HTTP call itself succeeded.
 */
package baidu.translate;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.EncodeUtils;

import listener.ApiResultListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import stark.common.basic.retrofit.BaseApi;
import stark.common.basic.retrofit.BaseApiSub;
import stark.common.other.LanCode;
import stark.common.other.bean.TranslateRet;
import stark.common.other.bean.baidu.BdTranslateRet;

import translation.Translator;

import com.blankj.utilcode.util.ConvertUtils;

public class BaiduTranslator extends BaseApiSub implements Translator {

    /**
     * Stays null until set; StringBuilder.append would then write the text "null" into the
     * signature source.
     */
    public String appId;
    public String secretKey;
    /**
     * Used by createApiService as the Retrofit base URL; the relative path in BaiduTranslateApi
     * resolves against it, so the trailing slash must stay.
     */
    public String baseUrl = "https://fanyi-api.baidu.com/api/";

    @NonNull
    @Override
    public Object createApiService() {
        return initRetrofit(baseUrl).create(BaiduTranslateApi.class);
    }

    @Override
    public OkHttpClient setClient() {
        return null;
    }

    @Override
    public void translate(LifecycleOwner lifecycleOwner, @NonNull String query, @NonNull LanCode from, @NonNull LanCode to, ApiResultListener<TranslateRet> callback) {
        FormBody.Builder builder = new FormBody.Builder();
        // Each value is URL-encoded here and added with addEncoded, so the builder does not encode
        // it a second time.
        builder.addEncoded("q", EncodeUtils.urlEncode(query));
        builder.addEncoded("from", EncodeUtils.urlEncode(from.getCode()));
        builder.addEncoded("to", EncodeUtils.urlEncode(to.getCode()));
        builder.addEncoded("appid", EncodeUtils.urlEncode(appId));
        // The current time in milliseconds serves as the salt, and the same string must appear
        // both in the form and in the signature.
        String salt = String.valueOf(System.currentTimeMillis());
        builder.addEncoded("salt", EncodeUtils.urlEncode(salt));

        // sign = MD5(appid + q + salt + key)
        StringBuilder signBuilder = new StringBuilder();
        // The signature uses the raw, unencoded query. For example, appId "a", query "hi", salt
        // "1" and key "k" give the source "ahi1k".
        signBuilder.append(appId).append(query).append(salt);
        String signSource = signBuilder.append(secretKey).toString();
        String sign;
        if (signSource != null && signSource.length() != 0) {
            // getBytes with no argument uses the platform default charset.
            byte[] bytes = signSource.getBytes();
            byte[] digest = null;
            if (bytes != null && bytes.length > 0) {
                try {
                    MessageDigest md5 = MessageDigest.getInstance("MD5");
                    md5.update(bytes);
                    digest = md5.digest();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
            // The hex digest is produced in upper case and lowered before sending, so the sign
            // field carries 32 lower-case hex characters.
            sign = ConvertUtils.bytes2HexString(digest, true);
        } else {
            sign = "";
        }

        String encodeSign = EncodeUtils.urlEncode(sign.toLowerCase());
        builder.addEncoded("sign", encodeSign);
        FormBody formBody = builder.build();

        BaseApi.handleObservable(lifecycleOwner, ((BaiduTranslateApi) getApiService()).translate(formBody), new BaseApi.IObserverCallback<BdTranslateRet>() {
            @Override
            public void onResult(boolean isSucceed, String msg, BdTranslateRet result) {
                // A successful transport can still return an error code in the body; this branch
                // turns it into a failure and takes the body's error message.
                if (isSucceed && result != null && !TextUtils.isEmpty(result.getError_code())) {
                    isSucceed = false;
                    msg = result.getError_msg();
                }
                if (callback != null) {
                    if (isSucceed) {
                        TranslateRet ret = new TranslateRet();
                        List<BdTranslateRet.TransRet> transResult = result.getTrans_result();
                        StringBuilder originBuilder = new StringBuilder();
                        StringBuilder resultBuilder = new StringBuilder();
                        if (transResult != null) {
                            // Each segment's source and translation are joined with newlines, with
                            // none after the last one, so two segments "a" and "b" give "a\nb".
                            for (int i = 0, count = transResult.size(); i < count; i++) {
                                BdTranslateRet.TransRet transRet = transResult.get(i);
                                originBuilder.append(transRet.getSrc());
                                resultBuilder.append(transRet.getDst());
                                if (i != count - 1) {
                                    originBuilder.append("\n");
                                    resultBuilder.append("\n");
                                }
                            }
                        }
                        ret.setOrigin(originBuilder.toString());
                        ret.setResult(resultBuilder.toString());
                        ret.setOriLan(result.getFrom());
                        ret.setRetLan(result.getTo());
                        ret.setErrCode(result.getError_code());
                        callback.onResult(isSucceed, msg, ret);
                    } else {
                        // On failure the listener gets null unless a body arrived; in that case
                        // only the body's error code is passed on.
                        TranslateRet ret = null;
                        if (result != null) {
                            ret = new TranslateRet();
                            ret.setErrCode(result.getError_code());
                        }
                        callback.onResult(isSucceed, msg, ret);
                    }
                }
            }
        });
    }
}
