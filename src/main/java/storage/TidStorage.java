/*
 * Stores string values under keys in a private SharedPreferences file named "tid". Each
 * getInstance call builds a new wrapper over the application context.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The "tid" values that remote config sets, kept in SharedPreferences.
 */
public class TidStorage {

    private final SharedPreferences mPrefs;

    private TidStorage(Context context) {
        mPrefs = context.getSharedPreferences("tid", Context.MODE_PRIVATE);
    }

    public static TidStorage getInstance(Context context) {
        return new TidStorage(context.getApplicationContext());
    }

    public void save(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so save neither
        // blocks nor reports failure.
        mPrefs.edit().putString(key, value).apply();
    }
}
