/*
 * Typed getters and putters over one private preferences file, "app_data", opened from
 * MyApplication's context on every call. Each put uses apply, which updates the in-memory values
 * at once and writes to disk in the background. A get right after a put therefore sees the new
 * value, but a process death before the write may lose it.
 */
package com.rentebex.fktyt.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.rentebex.fktyt.MyApplication;

public class SharedPreferencesUtil {
    private static final String FILE_NAME = "app_data";

    private static SharedPreferences getSp() {
        return MyApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return getSp().getLong(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }
}
