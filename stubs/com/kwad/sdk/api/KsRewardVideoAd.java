/*
 * Stand-in for the Kuaishou (快手, com.kwad.sdk) ad SDK: plain replacement so the app's code runs; not the real SDK.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 激励视频：加载总会成功，播放依次回报开始播放、奖励、关闭（都在主线程）；播放过就不再可用。
 */
public class KsRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onRewardVideoAdLoad();

        void onVideoPlayStart();

        void onRewardVerify();

        void onPageDismiss();
    }

    private RewardAdInteractionListener mListener;
    private boolean mEnable;

    public KsRewardVideoAd(String posId) {
    }

    public void loadAd(RewardAdInteractionListener listener) {
        mListener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            mEnable = true;
            listener.onRewardVideoAdLoad();
        });
    }

    public boolean isAdEnable() {
        return mEnable;
    }

    /**
     * The activity and config are ignored and nothing plays; the reward is always reported,
     * whereas the real SDK shows the video first.
     */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        mEnable = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(mListener::onVideoPlayStart);
        handler.post(mListener::onRewardVerify);
        handler.post(mListener::onPageDismiss);
    }
}
