/*
 * Keeps one device id in SharedPreferences under "device_id". getInstance lazily builds a single
 * shared object without locking. init writes ANDROID_ID, or a random UUID when ANDROID_ID is
 * empty, only if no id is stored yet. It then runs the callback on the calling thread.
 */
package com.rentebex.fktyt.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备 id：首次取 ANDROID_ID，取不到时生成 UUID，保存在 SharedPreferences（device_id）
 */
public class DeviceIdUtil {
    private static final String KEY_DEVICE_ID = "device_id";
    private static DeviceIdUtil sInstance;

    public static DeviceIdUtil getInstance() {
        if (sInstance == null) {
            sInstance = new DeviceIdUtil();
        }
        return sInstance;
    }

    /**
     * 获取设备 id，完成后回调 callback
     */
    public void init(Context context, Runnable callback) {
        // A stored non-empty id is never overwritten, so it lasts across launches; a missing or
        // empty value both count as absent.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getString(KEY_DEVICE_ID, ""))) {
            String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
            }
            SharedPreferencesUtil.putString(KEY_DEVICE_ID, deviceId);
        }
        // Runs whether or not an id was written; a null callback throws here, after the id is
        // already saved.
        callback.run();
    }
}
