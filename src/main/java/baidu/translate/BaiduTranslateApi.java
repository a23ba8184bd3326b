package baidu.translate;

import http.HttpBody;
import http.HttpHeader;
import http.HttpPost;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import stark.common.other.bean.baidu.BdTranslateRet;

public interface BaiduTranslateApi {

    /**
     * This is a form-encoded POST, so the body must be form data such as the FormBody built in
     * BaiduTranslator.
     */
    @HttpHeader("Content-Type:application/x-www-form-urlencoded")
    @HttpPost("trans/vip/translate")
    Observable<BdTranslateRet> translate(@HttpBody RequestBody body);
}
