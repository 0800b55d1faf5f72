package com.fenredor.junmeishejiao.utils.baseutils;

import android.util.Log;

public class MyLog {

    private static final String TAG = "junmeishejiao";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * The tag is a class (its simple name is used) or any other object (its text).
     */
    public static void e(Object tag, String msg) {
        String name = tag instanceof Class ? ((Class<?>) tag).getSimpleName() : String.valueOf(tag);
        Log.e(name, String.valueOf(msg));
    }
}
