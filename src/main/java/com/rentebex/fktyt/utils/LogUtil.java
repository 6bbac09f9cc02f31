/*
 * Thin wrappers over android.util.Log that send debug, info and error messages under one fixed
 * tag, "fktyt".
 */
package com.rentebex.fktyt.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "fktyt";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
