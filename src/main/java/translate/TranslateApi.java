/*
 * A single shared instance builds a fresh translator for every call. It reads the three connection
 * settings at that moment, each from the preferences with a resource fallback, and passes the
 * lifecycle owner, query, languages and callback through unchanged.
 */
package translate;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import baidu.translate.BaiduTranslator;

import com.blankj.utilcode.util.Utils;

import jian.pnig.leyd.R;

import listener.ApiResultListener;

import stark.common.other.LanCode;
import stark.common.other.bean.TranslateRet;

/**
 * The app's entry to translation, through the Baidu translator. Its address, app id and key are
 * settings: the "settings" preferences where they are set, else the values in settings.xml.
 */
public class TranslateApi {

    /**
     * Created when the class loads; it has no fields, so one shared copy serves every caller.
     */
    private static final TranslateApi INSTANCE = new TranslateApi();

    public static TranslateApi getInstance() {
        return INSTANCE;
    }

    public void translate(LifecycleOwner lifecycleOwner, @NonNull String query, @NonNull LanCode from, @NonNull LanCode to,
                          ApiResultListener<TranslateRet> callback) {
        Context app = Utils.getApp();
        SharedPreferences settings = app.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Because the translator and its settings are rebuilt on each call, a changed preference
        // applies to the very next translation.
        BaiduTranslator translator = new BaiduTranslator();
        // The resource value is used only when the key is absent; a stored empty string is taken
        // as it is.
        translator.baseUrl = settings.getString("baidu_translate_base_url", app.getString(R.string.baidu_translate_base_url));
        translator.appId = settings.getString("baidu_translate_app_id", app.getString(R.string.baidu_translate_app_id));
        translator.secretKey = settings.getString("baidu_translate_secret_key", app.getString(R.string.baidu_translate_secret_key));
        translator.translate(lifecycleOwner, query, from, to, callback);
    }
}
