/*
 * Sets up Umeng push in stages. preInit configures the ACCS channel with the app key and message
 * secret and pre-initialises UMConfigure. init does the full UMConfigure setup with logging on.
 * initPush registers the device for push and logs the returned token or the failure code. In
 * processes other than the main one, preInit calls init itself; in the main process, init is left
 * to the caller. Every method is static, and the class holds no state beyond its log tag.
 */
package com.rentebex.fktyt.push;

import android.content.Context;
import android.util.Log;

import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.accs.utl.ALog;
import com.taobao.agoo.TaobaoRegister;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

public class PushHelper {

    private static final String TAG = PushHelper.class.getSimpleName();

    public static void preInit(Context context) {
        try {
            // ACCS 初始化放在 preInit 方法。
            AccsClientConfig.Builder builder = new AccsClientConfig.Builder();
            // The ACCS app key is the Umeng app key with the prefix umeng:.
            builder.setAppKey("umeng:" + PushConstants.APP_KEY);
            builder.setAppSecret(PushConstants.MESSAGE_SECRET);
            builder.setTag("default");
            ACCSClient.init(context, builder.build());
            TaobaoRegister.setAccsConfigTag(context, "default");
        } catch (Exception e) {
            e.printStackTrace();
        }
        UMConfigure.preInit(context, PushConstants.APP_KEY, "base_channel");

        //基础组件要在子进程初始化
        if (!PushHelper.isMainProcess(context)) {
            PushHelper.init(context);
        }
    }

    public static void init(Context context) {
        UMConfigure.init(context, PushConstants.APP_KEY, "base_channel", UMConfigure.DEVICE_TYPE_PHONE,
                PushConstants.MESSAGE_SECRET);
        UMConfigure.setLogEnabled(true);
    }

    public static void initPush(Context context) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        //开启推送并设置注册的回调处理
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken
                Log.i(TAG, "deviceToken --> " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e(TAG, "u-push register failure：--> " + "code:" + s + ",desc:" + s1);
            }
        });
        // ACCS log printing is turned on only in the main process.
        if (isMainProcess(context)) {
            registerDeviceChannel(context);
        }
    }

    private static void registerDeviceChannel(Context context) {
        ALog.setPrintLog(true);
    }

    public static boolean isMainProcess(Context context) {
        return UMUtils.isMainProgress(context);
    }

}
