/*
 * Connects OneWay reward and interstitial videos to the shared ad flow through a singleton. Each
 * loaded ad is handed to onAdCacheHandler. Its show goes through AdMgHolder, which resets the
 * reward record, and its close goes to onAdClosedHandler.
 */
package com.rentebex.fktyt.adUtils.OWAd;

import android.app.Activity;

import com.rentebex.fktyt.adUtils.AdConfigManager;
import com.rentebex.fktyt.adUtils.AdMgHolder;
import com.rentebex.fktyt.entitys.AdInfoEntity.AdBean;

import mobi.oneway.export.Ad.OWInterstitialAd;
import mobi.oneway.export.Ad.OWRewardedAd;

/**
 * OneWay：激励视频、插屏视频
 */
public class OWAdControl {

    private static OWAdControl sInstance;

    public static OWAdControl getInstance() {
        if (sInstance == null) {
            sInstance = new OWAdControl();
        }
        return sInstance;
    }

    public void loadRewardVideoAd(Activity activity, AdBean bean) {
        OWRewardedAd ad = new OWRewardedAd(bean.getAdId());
        ad.loadAd(new OWRewardedAd.OWRewardedAdListener() {
            @Override
            public void onAdReady() {
                AdConfigManager.onAdCacheHandler(ad, bean);
            }

            @Override
            public void onAdShow() {
                AdMgHolder.onVideoShow(bean);
            }

            @Override
            public void onAdFinish(boolean completed) {
                // The completion flag is the reward verdict; if this never fires, the reward stays
                // false from the reset at show time.
                AdConfigManager.recordIsGetReward(completed);
            }

            @Override
            public void onAdClose() {
                AdConfigManager.onAdClosedHandler(bean);
            }
        });
    }

    public void loadFullVideoAd(Activity activity, AdBean bean) {
        OWInterstitialAd ad = new OWInterstitialAd(bean.getAdId());
        ad.loadAd(new OWInterstitialAd.OWInterstitialAdListener() {
            @Override
            public void onAdReady() {
                // Interstitial videos never record a reward, so the record stays as it was reset
                // at show time.
                AdConfigManager.onAdCacheHandler(ad, bean);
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
}
