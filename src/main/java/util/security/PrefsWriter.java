/*
 * Writes every key-value pair of the map as a string into one private SharedPreferences file. It
 * uses commit, which writes synchronously, so the values are saved when the call returns.
 */
package util.security;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public final class PrefsWriter {
    public static void writePrefs(Context ctx, String prefName, Map<String, String> kv) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        if (editor != null) {
            for (String key : kv.keySet()) {
                editor.putString(key, kv.get(key));
            }
            editor.commit();
        }
    }
}
