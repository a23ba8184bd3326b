package apputil;

import android.content.Intent;

import com.blankj.utilcode.util.IntentUtils;

/**
 * Intents that open other apps.
 */
public class AppIntentUtils {

    /** @return the intent that opens the app's launcher activity, or null when it has none */
    public static Intent getLaunchIntent(String pkgName) {
        return IntentUtils.getLaunchAppIntent(pkgName);
    }
}
