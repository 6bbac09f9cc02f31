/*
 * Connects this platform's ads to the shared ad flow through a singleton that also keeps the
 * current banner. Reward and full-screen videos are handed to onAdCacheHandler after loading.
 * showInteraction uses the same full-screen loader but shows the ad as soon as it is received.
 * Banner, native and splash go through one express-ad loader, whose onLoad either swaps the banner
 * or just places the view by the bean's type.
 */
package com.rentebex.fktyt.adUtils.YLHAd;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.rentebex.fktyt.adUtils.AdConfigManager;
import com.rentebex.fktyt.adUtils.AdMgHolder;
import com.rentebex.fktyt.entitys.AdInfoEntity.AdBean;

import java.util.function.Consumer;

/**
 * 优量汇：激励视频、插屏全屏视频、banner、原生、开屏、插屏（全屏视频加载完即播）
 */
public class YLHAdControl {

    private static YLHAdControl sInstance;
    /**
     * Holds the banner ad from the last successful showBanner until destroyBanner is called.
     */
    private NativeExpressAD mBannerAd;

    public static YLHAdControl getInstance() {
        if (sInstance == null) {
            sInstance = new YLHAdControl();
        }
        return sInstance;
    }

    /**
     * The loaded reward ad goes to the cache; showing it is left to AdConfigManager.
     */
    public void loadNewRewardVideoAd(AdBean bean) {
        RewardVideoAD ad = new RewardVideoAD(bean.getAdId());
        ad.loadAD(new RewardVideoAD.RewardVideoADListener() {
            @Override
            public void onADLoad() {
                AdConfigManager.onAdCacheHandler(ad, bean);
            }

            @Override
            public void onADShow() {
                AdMgHolder.onVideoShow(bean);
            }

            @Override
            public void onReward() {
                // The callback carries no flag, so its arrival alone counts as a reward.
                AdConfigManager.recordIsGetReward(true);
            }

            @Override
            public void onADClose() {
                AdConfigManager.onAdClosedHandler(bean);
            }
        });
    }

    public void loadFullVideoAd(Activity activity, AdBean bean) {
        // Caches the received full-screen ad so it can be shown later.
        loadFullScreenAD(bean, ad -> AdConfigManager.onAdCacheHandler(ad, bean));
    }

    public void showInteraction(Activity activity, AdBean bean) {
        // Shows the ad as soon as it is received instead of caching it.
        loadFullScreenAD(bean, ad -> ad.showFullScreenAD(activity));
    }

    /**
     * Shared full-screen loader; the caller's onLoad decides whether the ad is cached or shown at
     * once.
     */
    private void loadFullScreenAD(AdBean bean, Consumer<UnifiedInterstitialAD> onLoad) {
        UnifiedInterstitialAD ad = new UnifiedInterstitialAD(bean.getAdId());
        ad.loadFullScreenAD(new UnifiedInterstitialAD.UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                onLoad.accept(ad);
            }

            @Override
            public void onADExposure() {
                // Exposure is treated as the start of the video, which clears any earlier reward
                // before this one can be recorded.
                AdMgHolder.onVideoShow(bean);
            }

            @Override
            public void onADClosed() {
                AdConfigManager.onAdClosedHandler(bean);
            }
        });
    }

    public void showBanner(Activity activity, AdBean bean) {
        loadExpressAD(activity, bean, ad -> {
            // The old banner is destroyed only after the new one loads, so a failed load keeps it
            // on screen.
            destroyBanner();
            mBannerAd = ad;
            AdMgHolder.addAdView(bean, ad.getAdView());
        });
    }

    public void destroyBanner() {
        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }
    }

    public void showNative(Activity activity, AdBean bean) {
        // Not kept in a field, so destroyBanner does not touch native ads.
        loadExpressAD(activity, bean, ad -> AdMgHolder.addAdView(bean, ad.getAdView()));
    }

    public void showSplash(Activity activity, AdBean bean) {
        // Same as showNative; where the view goes depends only on the bean's type.
        loadExpressAD(activity, bean, ad -> AdMgHolder.addAdView(bean, ad.getAdView()));
    }

    private void loadExpressAD(Activity activity, AdBean bean, Consumer<NativeExpressAD> onLoad) {
        NativeExpressAD ad = new NativeExpressAD(activity, bean.getAdId());
        ad.loadAD(new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded() {
                onLoad.accept(ad);
            }

            @Override
            public void onADExposure() {
                AdConfigManager.onAdShowHandler(bean);
            }

            @Override
            public void onADClicked() {
                AdConfigManager.onAdClickHandler(bean);
            }

            @Override
            public void onADClosed() {
                // Closing removes the view from its parent and reports the close to
                // AdConfigManager.
                AdMgHolder.removeAdView(bean, ad.getAdView());
            }
        });
    }
}
