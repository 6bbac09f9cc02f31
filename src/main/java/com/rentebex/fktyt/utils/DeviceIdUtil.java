package com.rentebex.fktyt.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备 id：取 ANDROID_ID，取不到时生成 UUID 并保存
 */
public class DeviceIdUtil {
    private static final String KEY_DEVICE_ID = "device_id";
    private static DeviceIdUtil sInstance;
    private String mDeviceId;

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
        mDeviceId = SharedPreferencesUtil.getString(KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(mDeviceId)) {
            mDeviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(mDeviceId)) {
                mDeviceId = UUID.randomUUID().toString();
            }
            SharedPreferencesUtil.putString(KEY_DEVICE_ID, mDeviceId);
        }
        callback.run();
    }

    public String getDeviceId() {
        return mDeviceId;
    }
}
