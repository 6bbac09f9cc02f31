/*
 * Connects Sigmob reward, interstitial and splash ads to the shared ad flow through a singleton.
 * Reward and interstitial videos are cached through onAdCacheHandler after loading, and their show
 * and close are reported through AdMgHolder and AdConfigManager. AdMgHolder places the splash view
 * in the container for the bean's type. When the splash ends, the view is removed and the close is
 * reported.
 */
package com.rentebex.fktyt.adUtils.SIGAd;

import android.app.Activity;

import com.rentebex.fktyt.adUtils.AdConfigManager;
import com.rentebex.fktyt.adUtils.AdMgHolder;
import com.rentebex.fktyt.entitys.AdInfoEntity.AdBean;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.splash.WindSplashAD;

/**
 * Sigmob：激励视频、插屏视频、开屏
 */
public class SIGAdControl {

    private static SIGAdControl sInstance;

    public static SIGAdControl getInstance() {
        if (sInstance == null) {
            sInstance = new SIGAdControl();
        }
        return sInstance;
    }

    public void loadRewardVideoAd(Activity activity, AdBean bean) {
        WindRewardedVideoAd ad = new WindRewardedVideoAd(bean.getAdId());
        ad.loadAd(new WindRewardedVideoAd.WindRewardedVideoAdListener() {
            @Override
            public void onRewardAdLoadSuccess() {
                // The loaded ad is cached here; showing it is left to AdConfigManager.
                AdConfigManager.onAdCacheHandler(ad, bean);
            }

            @Override
            public void onRewardAdPlayStart() {
                AdMgHolder.onVideoShow(bean);
            }

            @Override
            public void onRewardAdRewarded(boolean isReward) {
                // The platform's flag is recorded as it is: true grants the reward, and false
                // leaves it as reset at show time.
                AdConfigManager.recordIsGetReward(isReward);
            }

            @Override
            public void onRewardAdClosed() {
                AdConfigManager.onAdClosedHandler(bean);
            }
        });
    }

    public void loadFullVideoAd(Activity activity, AdBean bean) {
        WindInterstitialAd ad = new WindInterstitialAd(bean.getAdId());
        ad.loadAd(new WindInterstitialAd.WindInterstitialAdListener() {
            @Override
            public void onInterstitialAdLoadSuccess() {
                AdConfigManager.onAdCacheHandler(ad, bean);
            }

            @Override
            public void onInterstitialAdPlayStart() {
                AdMgHolder.onVideoShow(bean);
            }

            @Override
            public void onInterstitialAdClosed() {
                AdConfigManager.onAdClosedHandler(bean);
            }
        });
    }

    public void showSplash(Activity activity, AdBean bean) {
        // The splash ad needs the activity when it is built; the reward and interstitial loaders
        // here take one but do not use it.
        WindSplashAD ad = new WindSplashAD(activity, bean.getAdId());
        ad.loadAd(new WindSplashAD.WindSplashADListener() {
            @Override
            public void onSplashAdLoadSuccess() {
                // For a splash bean, addAdView uses mSplashFl; a banner or native bean would go to
                // those containers instead.
                AdMgHolder.addAdView(bean, ad.getSplashView());
            }

            @Override
            public void onSplashAdSuccessPresent() {
                AdConfigManager.onAdShowHandler(bean);
            }

            @Override
            public void onSplashAdClicked() {
                AdConfigManager.onAdClickHandler(bean);
            }

            @Override
            public void onSplashClosed() {
                // Removes the splash view and reports the close in one step.
                AdMgHolder.removeAdView(bean, ad.getSplashView());
            }
        });
    }
}
