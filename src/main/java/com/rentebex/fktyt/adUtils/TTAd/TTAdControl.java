/*
 * Connects Pangle ads to the shared ad flow through a singleton that also keeps the current
 * banner. Reward, full-screen and draw ads are loaded and handed to onAdCacheHandler to be shown
 * later. showInteraction reuses the full-screen loader and plays as soon as the video is cached.
 * Draw, banner, native and splash share one express-ad loader. Its onLoad argument decides whether
 * the result is cached, swapped in as the banner, or just placed in a container, and its show,
 * click and dismiss callbacks are reported the same way for all four.
 */
package com.rentebex.fktyt.adUtils.TTAd;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.rentebex.fktyt.adUtils.AdConfigManager;
import com.rentebex.fktyt.adUtils.AdMgHolder;
import com.rentebex.fktyt.entitys.AdInfoEntity.AdBean;
import com.rentebex.fktyt.manager.LocalDataMgr;

import java.util.function.Consumer;

/**
 * 穿山甲：激励视频、全屏视频、draw、banner、原生、开屏、插屏（全屏视频加载完即播）
 */
public class TTAdControl {

    private static TTAdControl sInstance;
    /**
     * Set only by showBanner; destroyBanner destroys it and resets it to null.
     */
    private TTNativeExpressAd mBannerAd;

    public static TTAdControl getInstance() {
        if (sInstance == null) {
            sInstance = new TTAdControl();
        }
        return sInstance;
    }

    public void loadRewardVideoAd(AdBean bean) {
        TTRewardVideoAd ad = new TTRewardVideoAd(bean.getAdId());
        ad.loadAd(new TTRewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onRewardVideoCached() {
                AdConfigManager.onAdCacheHandler(ad, bean);
            }

            @Override
            public void onAdShow() {
                AdMgHolder.onVideoShow(bean);
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                // The platform's verdict is stored as it is; false leaves the reward as reset at
                // show time.
                AdConfigManager.recordIsGetReward(rewardVerify);
            }

            @Override
            public void onAdClose() {
                AdConfigManager.onAdClosedHandler(bean);
            }
        });
    }

    public void loadFullVideoAd(AdBean bean) {
        // Caches the loaded full-screen ad so it can be shown later.
        loadFullScreenVideoAd(bean, ad -> AdConfigManager.onAdCacheHandler(ad, bean));
    }

    public void showInteraction(Activity activity, AdBean bean) {
        // Shows the ad as soon as it is cached instead of storing it.
        loadFullScreenVideoAd(bean, ad -> ad.showFullScreenVideoAd(activity));
    }

    /**
     * Shared full-screen loader; onLoad runs only once the video is cached.
     */
    private void loadFullScreenVideoAd(AdBean bean, Consumer<TTFullScreenVideoAd> onLoad) {
        TTFullScreenVideoAd ad = new TTFullScreenVideoAd(bean.getAdId());
        ad.loadAd(new TTFullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onFullScreenVideoCached() {
                onLoad.accept(ad);
            }

            @Override
            public void onAdShow() {
                AdMgHolder.onVideoShow(bean);
            }

            @Override
            public void onAdClose() {
                AdConfigManager.onAdClosedHandler(bean);
            }
        });
    }

    public void loadDrawAd(AdBean bean) {
        // Uses LocalDataMgr.sCompatActivity as the context, so that activity must be set before
        // loading.
        loadExpressAd(LocalDataMgr.sCompatActivity, bean, ad -> {
            // Besides the cache entry, the draw ad is also kept in AdConfigManager.sCSJDrawAd.
            AdConfigManager.sCSJDrawAd = ad;
            AdConfigManager.onAdCacheHandler(ad, bean);
        });
    }

    public void showBanner(Activity activity, AdBean bean) {
        loadExpressAd(activity, bean, ad -> {
            // The old banner is destroyed only after the new one has loaded, so a failed load
            // leaves the current banner in place.
            destroyBanner();
            mBannerAd = ad;
            AdMgHolder.addAdView(bean, ad.getExpressAdView());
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
        loadExpressAd(activity, bean, ad -> AdMgHolder.addAdView(bean, ad.getExpressAdView()));
    }

    public void showSplash(AdBean bean) {
        // The context comes from the splash container, so mSplashFl must be set first.
        loadExpressAd(AdConfigManager.mSplashFl.getContext(), bean, ad -> AdMgHolder.addAdView(bean, ad.getExpressAdView()));
    }

    /**
     * Callers choose the context: an activity, the stored compat activity, or the splash
     * container's context.
     */
    private void loadExpressAd(Context context, AdBean bean, Consumer<TTNativeExpressAd> onLoad) {
        TTNativeExpressAd ad = new TTNativeExpressAd(context, bean.getAdId());
        ad.loadAd(new TTNativeExpressAd.ExpressAdListener() {
            @Override
            public void onNativeExpressAdLoad() {
                onLoad.accept(ad);
            }

            @Override
            public void onAdShow() {
                AdConfigManager.onAdShowHandler(bean);
            }

            @Override
            public void onAdClicked() {
                AdConfigManager.onAdClickHandler(bean);
            }

            @Override
            public void onAdDismiss() {
                // Dismissing removes the view and reports the close. A draw ad's view may never
                // have been added, and removeAdView copes with that through its parent check.
                AdMgHolder.removeAdView(bean, ad.getExpressAdView());
            }
        });
    }
}
