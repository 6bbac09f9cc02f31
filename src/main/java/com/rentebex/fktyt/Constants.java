/*
 * Holds the WeChat app id, the shared WeChat API handle and the list of runtime permissions to
 * request.
 */
package com.rentebex.fktyt;

import android.Manifest;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class Constants {
    // 微信 AppId
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * Null until MyApplication.onCreate assigns it; wxLogin uses it without a null check.
     */
    public static IWXAPI wx_api;

    // 需要申请的权限：0 存储，1 手机信息，其余为位置
    public static final String[] Permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
}
