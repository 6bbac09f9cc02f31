/*
 * Connects this platform's reward videos to the shared ad flow through a singleton. The ad is
 * loaded into the cache and its show goes through AdMgHolder, which clears the old reward. The
 * platform's verdict is then recorded, and finally the close is reported.
 */
package com.rentebex.fktyt.adUtils.YLBAd;

import com.rentebex.fktyt.adUtils.AdConfigManager;
import com.rentebex.fktyt.adUtils.AdMgHolder;
import com.rentebex.fktyt.entitys.AdInfoEntity.AdBean;
import com.wannuosili.sdk.WNRewardVideoAd;

/**
 * 万诺（ylb）：激励视频
 */
public class YLBAdControl {

    private static YLBAdControl sInstance;

    public static YLBAdControl getInstance() {
        if (sInstance == null) {
            sInstance = new YLBAdControl();
        }
        return sInstance;
    }

    public void loadRewardVideoAd(AdBean bean) {
        WNRewardVideoAd ad = new WNRewardVideoAd(bean.getAdId());
        ad.loadAd(new WNRewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoad() {
                AdConfigManager.onAdCacheHandler(ad, bean);
            }

            @Override
            public void onAdShow() {
                AdMgHolder.onVideoShow(bean);
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                // False means no reward, the same state the reset at show time already set.
                AdConfigManager.recordIsGetReward(rewardVerify);
            }

            @Override
            public void onAdClose() {
                AdConfigManager.onAdClosedHandler(bean);
            }
        });
    }
}
