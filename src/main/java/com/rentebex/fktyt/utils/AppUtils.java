/*
 * Static helpers for status-bar styling, reading assets and the app version, and spotting newly
 * installed packages. The last two work as a pair through sOldPackageList: refreshOldList records
 * the package names installed now, and getNewApp later returns the first installed package missing
 * from that snapshot.
 */
package com.rentebex.fktyt.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.rentebex.fktyt.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class AppUtils {

    // 上次 refreshOldList 时已安装应用的包名
    private static List<String> sOldPackageList = new ArrayList<>();

    /**
     * 内容延伸到状态栏下，状态栏透明
     */
    public static void fullScreen(Activity activity) {
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds, so
        // this flag comes first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // ORs in the layout flags so existing visibility bits stay set, and the content then lays
        // out under the transparent status bar.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * 状态栏文字颜色：dark 为 true 时深色
     */
    public static void setStatusBarMode(Activity activity, boolean dark) {
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * 把占位 view 的高度设为状态栏高度
     */
    public static void setStatusBarHeight(View view) {
        // The view must already have layout params, as it does after inflation; getLayoutParams
        // returns null otherwise.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = StatusBarCompat.getStatusBarHeight(view.getContext());
        view.setLayoutParams(layoutParams);
    }

    /**
     * 读取 assets 下的文本文件（UTF-8）
     */
    public static String getFileFromAssets(Context context, String fileName) {
        // try-with-resources closes the asset stream on every path. Each 4 KB chunk goes into a
        // growing byte stream, so a file of any length is read whole.
        try (InputStream is = context.getAssets().open(fileName)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return new String(bos.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable file yields an empty string, not null.
            return "";
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 记录当前已安装的应用
     */
    public static void refreshOldList() {
        List<String> list = new ArrayList<>();
        for (PackageInfo info : MyApplication.getContext().getPackageManager().getInstalledPackages(0)) {
            list.add(info.packageName);
        }
        // The snapshot is swapped for a new list in one assignment rather than cleared and
        // refilled.
        sOldPackageList = list;
    }

    /**
     * 上次 refreshOldList 之后新安装的应用，没有则返回 null
     */
    public static PackageInfo getNewApp() {
        for (PackageInfo info : MyApplication.getContext().getPackageManager().getInstalledPackages(0)) {
            // Only the first new package in getInstalledPackages order is returned. Before any
            // refreshOldList call the snapshot is empty, so the first installed package counts as
            // new.
            if (!sOldPackageList.contains(info.packageName)) {
                return info;
            }
        }
        return null;
    }
}
