/*
 * Connects Mintegral ads to the shared callbacks through a singleton that also owns the current
 * banner view. Reward and interstitial videos are loaded and handed to onAdCacheHandler. For
 * reward videos the completion flag arrives with the close callback, so it is recorded just before
 * the close is reported. Banner and splash both load a banner view. showBanner keeps that view and
 * replaces it on the next call, while showSplash keeps no reference.
 */
package com.rentebex.fktyt.adUtils.MTAd;

import android.content.Context;

import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.rentebex.fktyt.adUtils.AdConfigManager;
import com.rentebex.fktyt.adUtils.AdMgHolder;
import com.rentebex.fktyt.entitys.AdInfoEntity.AdBean;

/**
 * Mintegral：激励视频、插屏视频、banner、开屏（banner 放进开屏容器）
 */
public class MTAdControl {

    private static MTAdControl sInstance;
    /**
     * Holds only the view created by showBanner; destroyBanner releases it and clears the field.
     */
    private MBBannerView mBannerView;

    public static MTAdControl getInstance() {
        if (sInstance == null) {
            sInstance = new MTAdControl();
        }
        return sInstance;
    }

    public void loadRewardVideoAd(Context context, AdBean bean) {
        MBRewardVideoHandler handler = new MBRewardVideoHandler(bean.getAdId());
        handler.load(new MBRewardVideoHandler.RewardVideoListener() {
            @Override
            public void onVideoLoadSuccess() {
                AdConfigManager.onAdCacheHandler(handler, bean);
            }

            @Override
            public void onAdShow() {
                AdMgHolder.onVideoShow(bean);
            }

            @Override
            public void onAdClose(boolean isCompleteView) {
                // 平台在关闭时给出是否看完
                AdConfigManager.recordIsGetReward(isCompleteView);
                // The reward is recorded first, so it is already set when the close is reported.
                AdConfigManager.onAdClosedHandler(bean);
            }
        });
    }

    public void loadFullVideoAd(Context context, AdBean bean) {
        MBInterstitialVideoHandler handler = new MBInterstitialVideoHandler(bean.getAdId());
        handler.load(new MBInterstitialVideoHandler.InterstitialVideoListener() {
            @Override
            public void onVideoLoadSuccess() {
                AdConfigManager.onAdCacheHandler(handler, bean);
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

    public void showBanner(Context context, AdBean bean) {
        // Releasing the old banner first keeps at most one banner view from showBanner alive.
        destroyBanner();
        // The view is stored before it finishes loading; it reaches a container only when the load
        // succeeds.
        mBannerView = loadBannerView(context, bean);
    }

    public void destroyBanner() {
        if (mBannerView != null) {
            mBannerView.release();
            mBannerView = null;
        }
    }

    public void showSplash(AdBean bean) {
        // Uses the splash container's own context, so mSplashFl must be set. The view returned
        // here is not kept, so destroyBanner never releases it.
        loadBannerView(AdConfigManager.mSplashFl.getContext(), bean);
    }

    private MBBannerView loadBannerView(Context context, AdBean bean) {
        MBBannerView view = new MBBannerView(context, bean.getAdId());
        view.load(new MBBannerView.BannerAdListener() {
            @Override
            public void onLoadSuccessed() {
                // Placement follows the bean's type, so a splash bean goes into the splash
                // container.
                AdMgHolder.addAdView(bean, view);
            }

            @Override
            public void onLogImpression() {
                AdConfigManager.onAdShowHandler(bean);
            }

            @Override
            public void onClick() {
                AdConfigManager.onAdClickHandler(bean);
            }

            @Override
            public void onCloseBanner() {
                AdMgHolder.removeAdView(bean, view);
            }
        });
        // Returned right away, before loading finishes.
        return view;
    }
}
