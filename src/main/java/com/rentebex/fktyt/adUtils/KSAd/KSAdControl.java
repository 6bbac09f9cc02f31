/*
 * Connects Kuaishou ads to the shared AdConfigManager and AdMgHolder callbacks through a singleton
 * created on first use. Reward, full-screen and draw videos are loaded and then handed to
 * onAdCacheHandler to be shown later. showInteraction reuses the full-screen loader but plays the
 * video as soon as it loads. Native and splash use a feed ad whose view goes into the container
 * chosen by the bean's type.
 */
package com.rentebex.fktyt.adUtils.KSAd;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.rentebex.fktyt.adUtils.AdConfigManager;
import com.rentebex.fktyt.adUtils.AdMgHolder;
import com.rentebex.fktyt.entitys.AdInfoEntity.AdBean;

import java.util.function.Consumer;

/**
 * 快手：激励视频、全屏视频、draw、原生、开屏、插屏（全屏视频加载完即播）
 */
public class KSAdControl {

    private static KSAdControl sInstance;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static KSAdControl getInstance() {
        if (sInstance == null) {
            sInstance = new KSAdControl();
        }
        return sInstance;
    }

    public void loadRewardVideoAd(AdBean bean) {
        KsRewardVideoAd ad = new KsRewardVideoAd(bean.getAdId());
        ad.loadAd(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onRewardVideoAdLoad() {
                AdConfigManager.onAdCacheHandler(ad, bean);
            }

            @Override
            public void onVideoPlayStart() {
                AdMgHolder.onVideoShow(bean);
            }

            @Override
            public void onRewardVerify() {
                // This callback passes no verdict, so its arrival alone counts as a granted
                // reward.
                AdConfigManager.recordIsGetReward(true);
            }

            @Override
            public void onPageDismiss() {
                AdConfigManager.onAdClosedHandler(bean);
            }
        });
    }

    public void loadFullVideoAd(AdBean bean) {
        // Caches the loaded full-screen ad so it can be shown later.
        loadFullScreenVideoAd(bean, ad -> AdConfigManager.onAdCacheHandler(ad, bean));
    }

    public void showInteraction(Activity activity, AdBean bean) {
        // Plays in portrait with sound on, as soon as the ad loads, instead of caching it.
        loadFullScreenVideoAd(bean, ad -> ad.showFullScreenVideoAd(activity,
                new KsVideoPlayConfig.Builder().showLandscape(false).videoSoundEnable(true).build()));
    }

    /**
     * Shared full-screen loader. The caller's onLoad decides whether the loaded ad is cached or
     * shown at once, while the show and dismiss callbacks are reported the same way in both cases.
     */
    private void loadFullScreenVideoAd(AdBean bean, Consumer<KsFullScreenVideoAd> onLoad) {
        KsFullScreenVideoAd ad = new KsFullScreenVideoAd(bean.getAdId());
        ad.loadAd(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onFullScreenVideoAdLoad() {
                // Runs only after a successful load, so onLoad always receives a loaded ad.
                onLoad.accept(ad);
            }

            @Override
            public void onVideoPlayStart() {
                AdMgHolder.onVideoShow(bean);
            }

            @Override
            public void onPageDismiss() {
                AdConfigManager.onAdClosedHandler(bean);
            }
        });
    }

    public void loadDrawVideoAd(AdBean bean) {
        KsDrawAd ad = new KsDrawAd(bean.getAdId());
        ad.loadAd(() -> {
            // Besides the cache entry, the draw ad is also kept in AdConfigManager.sKSDrawAd.
            AdConfigManager.sKSDrawAd = ad;
            AdConfigManager.onAdCacheHandler(ad, bean);
        });
    }

    public void showNative(AdBean bean) {
        // Takes its context from AdConfigManager.nativeActivity, which must be set before this
        // call.
        loadFeedAd(AdConfigManager.nativeActivity, bean);
    }

    public void showSplash(Activity activity, AdBean bean) {
        loadFeedAd(activity, bean);
    }

    // 原生、开屏用信息流广告，按广告位类型放进对应容器
    private void loadFeedAd(Context context, AdBean bean) {
        KsFeedAd ad = new KsFeedAd(bean.getAdId());
        ad.loadAd(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onFeedAdLoad() {
                // AdMgHolder places the view by bean type, so the same loader serves native and
                // splash.
                AdMgHolder.addAdView(bean, ad.getFeedView(context));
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
            public void onDislikeClicked() {
                // The dislike callback asks getFeedView for the view again, removes it from its
                // parent and reports the close.
                AdMgHolder.removeAdView(bean, ad.getFeedView(context));
            }
        });
    }
}
