package com.fenredor.junmeishejiao.utils.baseutils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences, keyed by the strings callers pass. getString answers null for a key that
 * was never stored (or was stored as null).
 */
public class MyShare {

    private static final String NAME = "junmeishejiao";

    private final SharedPreferences sp;

    private MyShare(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static MyShare get(Context context) {
        return new MyShare(context);
    }

    public String getString(String key) {
        return sp.getString(key, null);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
