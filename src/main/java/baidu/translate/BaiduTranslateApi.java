/*
 * Declares the Retrofit endpoint that posts a form-encoded body to the translate path and emits
 * the parsed reply as an Observable.
 */
package baidu.translate;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import stark.common.other.bean.baidu.BdTranslateRet;

public interface BaiduTranslateApi {

    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("trans/vip/translate")
    Observable<BdTranslateRet> translate(@Body RequestBody body);
}
