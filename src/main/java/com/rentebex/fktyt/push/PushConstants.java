package com.rentebex.fktyt.push;

public class PushConstants {
    // 友盟 AppKey 与 Message Secret（替换为后台申请的值）
    public static final String APP_KEY = "YOUR_UMENG_APP_KEY";
    public static final String MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";
}
