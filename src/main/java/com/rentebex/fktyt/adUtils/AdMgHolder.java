/*
 * Links the per-platform ad controllers to AdConfigManager. init only logs the platforms that the
 * configuration marks open. onVideoShow resets the reward record before each video. addAdView and
 * removeAdView move loaded ad views into and out of the banner, native or splash containers, which
 * are static fields on AdConfigManager.
 */
package com.rentebex.fktyt.adUtils;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rentebex.fktyt.entitys.AdInfoEntity;
import com.rentebex.fktyt.entitys.AdInfoEntity.AdBean;

import java.util.List;

/**
 * 广告平台初始化，以及各平台广告控制共用的回报
 */
public class AdMgHolder {

    /**
     * 初始化配置里启用的广告平台。这里的广告 SDK 是替身，加载前不需要应用ID，只记录。
     */
    public static void init(Activity activity, List<AdInfoEntity.PlatformDataBean> platformList) {
        if (platformList == null) {
            return;
        }
        for (AdInfoEntity.PlatformDataBean bean : platformList) {
            if (bean.isIs_open()) {
                Log.i(AdConfigManager.TAG, "初始化广告平台：" + bean.getPlatform() + " appId=" + bean.getApp_id());
            }
        }
    }

    /**
     * 视频广告开始展示：先清掉上一个广告的奖励结果，再交给 AdConfigManager
     */
    public static void onVideoShow(AdBean bean) {
        // Resetting first stops a reward recorded for the previous video from carrying over to
        // this one.
        AdConfigManager.recordIsGetReward(false, false);
        AdConfigManager.onAdShowHandler(bean);
    }

    /**
     * 把 banner、原生、开屏广告的 View 放进该类型的容器；banner、原生已隐藏时不放
     */
    public static void addAdView(AdBean bean, View view) {
        FrameLayout container;
        // Banner views are also kept in AdConfigManager.bannerView; native views are not.
        if (AdConfigManager.Banner.equals(bean.getType())) {
            if (!AdConfigManager.isShowBanner) {
                return;
            }
            container = AdConfigManager.bannerRootFl;
            AdConfigManager.bannerView = view;
        } else if (AdConfigManager.Native.equals(bean.getType())) {
            if (!AdConfigManager.isShowNative) {
                return;
            }
            container = AdConfigManager.nativeRootFl;
        } else {
            // Every type other than banner or native, such as splash, goes to the splash container
            // with no show-flag check, so mSplashFl must already be set.
            container = AdConfigManager.mSplashFl;
        }
        // Clearing first leaves at most one ad view in each container.
        container.removeAllViews();
        container.addView(view);
        container.setVisibility(View.VISIBLE);
    }

    /**
     * 用户关掉了广告 View：从容器移除并回报关闭
     */
    public static void removeAdView(AdBean bean, View view) {
        // The parent check lets removal run even when the view was never added, for example when
        // the banner was hidden at load time.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        AdConfigManager.onAdClosedHandler(bean);
    }
}
