/*
 * Lazily creates one shared helper over a private preferences file and exposes int and string
 * reads and writes on it. The context from the first getInstance call opens the file, and contexts
 * passed later are ignored. Writes use commit, which blocks the calling thread until the file is
 * written.
 */
package com.privilin.hmcp.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    private static SharedPreferences prefs;

    private static volatile PrefsHelper instance;

    private PrefsHelper() {

    }

    public static PrefsHelper getInstance(Context context) {
        // Double-checked locking: the volatile instance makes a fully built helper, and the prefs
        // assigned before it, visible to other threads.
        if (instance == null) {
            synchronized (PrefsHelper.class) {
                if (instance == null) {
                    prefs = context.getSharedPreferences("saas_sdk_preferences",
                            Context.MODE_PRIVATE);
                    instance = new PrefsHelper();
                }
            }
        }
        return instance;
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void putString(String key, String value) {
        // A null key makes putString a no-op; putInt has no such check.
        if (key != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }


    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);

    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);

    }
}
