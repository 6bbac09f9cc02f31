/*
 * Connects this platform's reward and template ads to the shared ad flow through a singleton. The
 * reward ad is loaded, passed to onAdCacheHandler, and later played by showRewardAd with the
 * cached object. Native and splash share one template loader, and the view goes into the container
 * for the bean's type.
 */
package com.rentebex.fktyt.adUtils.YKYAd;

import android.app.Activity;

import com.rentebex.fktyt.adUtils.AdConfigManager;
import com.rentebex.fktyt.adUtils.AdMgHolder;
import com.rentebex.fktyt.entitys.AdInfoEntity.AdBean;
import com.tencent.klevin.ads.ad.NativeExpressAd;
import com.tencent.klevin.ads.ad.RewardAd;

/**
 * 游可赢：激励视频、原生、开屏
 */
public class YKYAdControl {

    private static YKYAdControl sInstance;

    public static YKYAdControl getInstance() {
        if (sInstance == null) {
            sInstance = new YKYAdControl();
        }
        return sInstance;
    }

    public void loadRewardVideoAd(AdBean bean) {
        RewardAd ad = new RewardAd(bean.getAdId());
        ad.load(new RewardAd.RewardAdListener() {
            @Override
            public void onAdLoad() {
                AdConfigManager.onAdCacheHandler(ad, bean);
            }

            @Override
            public void onAdShow() {
                AdMgHolder.onVideoShow(bean);
            }

            @Override
            public void onReward() {
                // No verdict is passed in, so reaching this callback counts as a reward.
                AdConfigManager.recordIsGetReward(true);
            }

            @Override
            public void onAdClosed() {
                AdConfigManager.onAdClosedHandler(bean);
            }
        });
    }

    public void showRewardAd(RewardAd ad, AdBean bean) {
        // Only plays the ad; loading and caching must already have happened in loadRewardVideoAd.
        ad.show();
    }

    public void showNativeAd(Activity activity, AdBean bean) {
        // Same loader as splash; only the bean's type decides where the view goes.
        loadNativeExpressAd(activity, bean);
    }

    public void showSplashAd(Activity activity, AdBean bean) {
        loadNativeExpressAd(activity, bean);
    }

    // 原生、开屏都是模板广告，按广告位类型放进对应容器
    private void loadNativeExpressAd(Activity activity, AdBean bean) {
        NativeExpressAd ad = new NativeExpressAd(activity, bean.getAdId());
        ad.load(new NativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdLoad() {
                // Banner or native views whose show flag is off are dropped inside addAdView.
                AdMgHolder.addAdView(bean, ad.getAdView());
            }

            @Override
            public void onAdShow() {
                AdConfigManager.onAdShowHandler(bean);
            }

            @Override
            public void onAdClick() {
                AdConfigManager.onAdClickHandler(bean);
            }

            @Override
            public void onAdClose() {
                // Closing removes the view from its parent and reports the close.
                AdMgHolder.removeAdView(bean, ad.getAdView());
            }
        });
    }
}
