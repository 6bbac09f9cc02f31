/*
 * Splash screen that prepares the app and then hands over to MainActivity. On create it goes full
 * screen, gives the ad manager the splash ad container, reports app start to the push service and
 * fills NetWorkUtil's device fields from the screen size, build info and WebView user agent. One
 * second later it checks the permissions in Constants.Permissions and, until they are granted,
 * loops between a permission dialog and a new request. Once granted, the device id is set up, then
 * the daily activity and token network calls run; event 1 opens MainActivity and event 5 hides the
 * app cover when the splash ad shows.
 */
package com.rentebex.fktyt.uis.activitys;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.umeng.message.PushAgent;
import com.rentebex.fktyt.Constants;
import com.rentebex.fktyt.MessageEvent;
import com.rentebex.fktyt.MyApplication;
import com.rentebex.fktyt.R;
import com.rentebex.fktyt.adUtils.AdConfigManager;
import com.rentebex.fktyt.manager.LocalDataMgr;
import com.rentebex.fktyt.network.NetWorkUtil;
import com.rentebex.fktyt.uis.dialogs.PermissionDialog;
import com.rentebex.fktyt.utils.AppUtils;
import com.rentebex.fktyt.utils.DeviceIdUtil;
import com.rentebex.fktyt.utils.DpiUtils;
import com.rentebex.fktyt.utils.LogUtil;
import com.rentebex.fktyt.utils.SharedPreferencesUtil;

import java.util.List;

/**
 * @实现功能：闪屏界面
 */
public class SplashActivity extends BaseActivity {

    private XXPermissions lXXPermissions;
    private OnPermissionCallback lOnPermissionCallback;
    /**
     * Holds the never flag from the last denial; it decides whether the next dialog dismissal
     * opens the system permission settings or asks again.
     */
    private boolean isNever = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the shared reference already points here during the
        // base class's create steps.
        LocalDataMgr.sCompatActivity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setRootView() {
        setRootViewId(R.layout.activity_splash);
    }

    @Override
    public void doSomethingOnCreate() {
        AppUtils.fullScreen(this);
        hideStatusView();
        AdConfigManager.setSplashFl(rootView.findViewById(R.id.splash_ad_fl));
        PushAgent.getInstance(this).onAppStart();
        // 获取webview的参数
        getWebInfo();

        // Only the first launch flips the stored flag to false; later launches skip this block.
        if (SharedPreferencesUtil.getBoolean("isFirst", true)) {
            LogUtil.d("首次进入游戏");
            SharedPreferencesUtil.putBoolean("isFirst", false);
        }

        //延迟检查权限
        new Handler().postDelayed(() -> {
            if (XXPermissions.isGranted(this, Constants.Permissions)) {
                hadPermission();
            } else {
                showGetPermissionDialog();
            }
        }, 1000);
    }

    @Override
    public void eventBusCall(MessageEvent e) {
        if (e.getCode() == 1) {
            // Code 1 opens MainActivity and closes this screen, so back does not return to it.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else if (e.getCode() == 5) {
            LogUtil.i("开屏展示");
            // Hides the app's own splash view so the ad shown in the splash container is visible.
            rootView.findViewById(R.id.app_rl).setVisibility(View.GONE);
        }
    }

    /**
     * （闪屏界面）禁用返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and does nothing, so the splash cannot be left before it hands over.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("onActivityResult:" + requestCode + " - " + resultCode);
        // Returning from the permission settings page opened by startPermissionActivity starts a
        // fresh request here.
        if (requestCode == XXPermissions.REQUEST_CODE) {
            //根据用户“同意授权”重新判断权限的获取
            checkAllPermission();
        }
    }

    @Override
    public void doSomethingOnResume() {

    }

    @Override
    public void doSomethingOnStart() {

    }

    private void getWebInfo() {
        // A temporary WebView is made only to read the default user agent and is destroyed at
        // once.
        WebView webView = new WebView(this);
        String userAgent = webView.getSettings().getUserAgentString();
        webView.destroy();
        // With an empty user agent none of the NetWorkUtil fields below are set.
        if (!TextUtils.isEmpty(userAgent)) {
            NetWorkUtil.w = String.valueOf(DpiUtils.getScreenDPWidth());
            NetWorkUtil.h = String.valueOf(DpiUtils.getScreenDPHeight());
            NetWorkUtil.os = "android";
            NetWorkUtil.model = Build.MODEL;
            NetWorkUtil.os_ver = Build.VERSION.RELEASE;

            NetWorkUtil.webkit = "";
            int index = userAgent.indexOf("Mobile Safari/");
            LogUtil.d("web index=" + index);
            if (index >= 0) {
                // 14 is the length of "Mobile Safari/", so the index moves to the text after it;
                // for "... Mobile Safari/537.36" webkit becomes "537.36", read to the next space
                // or to the end. Without that marker webkit stays empty.
                index += 14;
                int endIndex = userAgent.indexOf(" ", index);
                NetWorkUtil.webkit = userAgent.substring(index, endIndex < 0 ? userAgent.length() : endIndex);
            }
            LogUtil.d("web w:" + NetWorkUtil.w);
            LogUtil.d("web h:" + NetWorkUtil.h);
            LogUtil.d("web os:" + NetWorkUtil.os);
            LogUtil.d("web model:" + NetWorkUtil.model);
            LogUtil.d("web os_ver:" + NetWorkUtil.os_ver);
            LogUtil.d("web webkit:" + NetWorkUtil.webkit);
        }
    }

    /**
     * 检查所有权限
     */
    public void checkAllPermission() {
        LogUtil.i("检查所有权限");
        lXXPermissions = XXPermissions.with(this)
                // 申请正常权限
                .permission(Constants.Permissions);
        lOnPermissionCallback = new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                // Nothing happens unless every requested permission was granted; when all are
                // granted but a permanent denial is still reported, only a log line is written.
                if (allGranted) {
                    if (XXPermissions.isPermanentDenied(SplashActivity.this, Constants.Permissions)) {
                        LogUtil.d("权限: 未获得 111");

                    } else {
                        LogUtil.d("权限: 已获得，初始化游戏");
                        MyApplication.sendUMEvent("Check_Permissions_Success");  //权限获取成功率
                        hadPermission();
                    }
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                LogUtil.d("权限: 未获得 123");
                // Each denied permission sends one analytics event: index 0 and index 1 of
                // Constants.Permissions have their own events, and any other permission counts as
                // location.
                for (String p : permissions) {
                    LogUtil.d("权限: 未获得，" + p);
                    if (p.equals(Constants.Permissions[0])) {
                        MyApplication.sendUMEvent("Store_Permissions_Fail");  //存储权限获取失败
                    } else if (p.equals(Constants.Permissions[1])) {
                        MyApplication.sendUMEvent("Tel_Permissions_Fail");  //手机信息权限获取失败
                    } else {
                        MyApplication.sendUMEvent("Position_Permissions_Fail");  //位置信息权限获取失败
                    }
                }
                isNever = never;
                // The stored preference is written as true on every denial, while the field keeps
                // the callback's never flag.
                SharedPreferencesUtil.putBoolean("isNever", true);
                showGetPermissionDialog();
            }
        };
        lXXPermissions.request(lOnPermissionCallback);
    }

    /**
     * 获取权限Dialog
     */
    public void showGetPermissionDialog() {
        LogUtil.i("权限弹窗");
        PermissionDialog permissionDialog = PermissionDialog.newInstance();
        permissionDialog.show(getSupportFragmentManager());
        // Dismissal continues the loop: a permanent denial opens the system settings page, whose
        // result returns through onActivityResult, otherwise the request runs again.
        permissionDialog.setOnDialogDismissListener(() -> {
            if (isNever) { //用户永不在询问了
                XXPermissions.startPermissionActivity(this, Constants.Permissions);
            } else {
                checkAllPermission();
            }
        });
    }

    /**
     * 已拥有权限
     */
    public void hadPermission() {
        //初始化设备id
        DeviceIdUtil.getInstance().init(this, () -> {
            //设备信息初始化完成
            NetWorkUtil.dayLive();
            //获取token
            NetWorkUtil.getToken();
        });
    }

}
