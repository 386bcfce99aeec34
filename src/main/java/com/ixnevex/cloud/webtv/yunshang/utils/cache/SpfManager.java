/*
 * The app's reading settings (font size, no pictures on mobile data) in SharedPreferences.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class SpfManager {
    /**
     * Created on the first call and then reused. getInstance is synchronized, so two threads
     * cannot each make one.
     */
    private static SpfManager instance;
    private final SharedPreferences preferences;

    private SpfManager(Context context) {
        // Uses the application context, so the singleton keeps no activity alive.
        preferences = context.getApplicationContext().getSharedPreferences("spf_settings", Context.MODE_PRIVATE);
    }

    public static synchronized SpfManager getInstance(Context context) {
        if (instance == null) {
            instance = new SpfManager(context);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, but getBoolean sees the new value straight away.
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
