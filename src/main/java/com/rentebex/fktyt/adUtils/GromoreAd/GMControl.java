/*
 * Connects GroMore ads to the shared ad flow by passing each SDK callback to AdConfigManager or
 * AdMgHolder. Reward and full-screen videos go through load, cache, show, reward and close.
 * loadRewardAd and loadItFullAd hand the loaded object to onAdCacheHandler, and the matching show
 * method is called later with that cached object. Banner, native and splash share one template
 * load. The container the view goes into depends on the bean's type, not on which show method was
 * called.
 */
package com.rentebex.fktyt.adUtils.GromoreAd;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.rentebex.fktyt.adUtils.AdConfigManager;
import com.rentebex.fktyt.adUtils.AdMgHolder;
import com.rentebex.fktyt.entitys.AdInfoEntity.AdBean;

/**
 * GroMore：激励视频、插全屏、banner、原生、开屏
 */
public class GMControl {

    public static void loadRewardAd(Activity activity, AdBean bean) {
        GMRewardAd ad = new GMRewardAd(bean.getAdId());
        ad.loadAd(new GMRewardAd.GMRewardedAdListener() {
            @Override
            public void onRewardVideoAdLoad() {
                // Passing the ad object into the cache is what lets a later showRewardAd call play
                // it.
                AdConfigManager.onAdCacheHandler(ad, bean);
            }

            @Override
            public void onRewardedAdShow() {
                // Goes through AdMgHolder rather than straight to onAdShowHandler, so the old
                // reward result is cleared before this video counts.
                AdMgHolder.onVideoShow(bean);
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                // Records the platform's verdict; if this never fires, the reward stays false from
                // the reset at show time.
                AdConfigManager.recordIsGetReward(rewardVerify);
            }

            @Override
            public void onRewardedAdClosed() {
                AdConfigManager.onAdClosedHandler(bean);
            }
        });
    }

    public static void showRewardAd(Activity activity, GMRewardAd ad, AdBean bean) {
        // Only plays the ad; the ad passed in must be the loaded object taken from the cache.
        ad.showRewardAd(activity);
    }

    public static void loadItFullAd(Activity activity, AdBean bean) {
        GMInterstitialFullAd ad = new GMInterstitialFullAd(bean.getAdId());
        ad.loadAd(new GMInterstitialFullAd.GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullLoad() {
                AdConfigManager.onAdCacheHandler(ad, bean);
            }

            @Override
            public void onInterstitialFullShow() {
                AdMgHolder.onVideoShow(bean);
            }

            @Override
            public void onInterstitialFullClosed() {
                AdConfigManager.onAdClosedHandler(bean);
            }
        });
    }

    public static void showItFullAd(Activity activity, GMInterstitialFullAd ad, AdBean bean) {
        ad.showAd(activity);
    }

    public static void showBannerAd(Activity activity, AdBean bean) {
        // Banner, native and splash all call the same loader; the bean's type alone decides where
        // the view ends up.
        loadNativeAd(activity, bean);
    }

    public static void showNativeAd(Activity activity, AdBean bean) {
        loadNativeAd(activity, bean);
    }

    public static void showSplashAd(Activity activity, AdBean bean) {
        loadNativeAd(activity, bean);
    }

    // banner、原生、开屏都是模板广告，按广告位类型放进对应容器
    private static void loadNativeAd(Activity activity, AdBean bean) {
        GMNativeAd ad = new GMNativeAd(activity, bean.getAdId());
        ad.loadAd(new GMNativeAd.GMNativeAdListener() {
            @Override
            public void onAdLoaded() {
                // AdMgHolder chooses the container by bean type and skips banner or native views
                // whose show flag is off.
                AdMgHolder.addAdView(bean, ad.getExpressView());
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
                // Closing both removes the view from its parent and reports the close, through
                // removeAdView.
                AdMgHolder.removeAdView(bean, ad.getExpressView());
            }
        });
    }
}
