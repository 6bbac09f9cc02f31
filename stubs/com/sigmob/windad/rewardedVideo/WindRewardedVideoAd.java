/*
 * Stand-in for the Sigmob (com.sigmob.windad) ad SDK: plain replacement so the app's code runs; not the real SDK.
 */
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * 激励视频：加载总会成功，播放依次回报开始播放、奖励、关闭（都在主线程）；播放过就不再可用。
 */
public class WindRewardedVideoAd {

    public interface WindRewardedVideoAdListener {
        void onRewardAdLoadSuccess();

        void onRewardAdPlayStart();

        void onRewardAdRewarded(boolean isReward);

        void onRewardAdClosed();
    }

    private WindRewardedVideoAdListener mListener;
    private boolean mReady;

    public WindRewardedVideoAd(String placementId) {
    }

    public void loadAd(WindRewardedVideoAdListener listener) {
        mListener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            mReady = true;
            listener.onRewardAdLoadSuccess();
        });
    }

    public boolean isReady() {
        return mReady;
    }

    /**
     * The activity and options are ignored; nothing plays and the reward is always granted,
     * whereas the real SDK shows the video first.
     */
    public void show(Activity activity, HashMap<String, String> options) {
        mReady = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(mListener::onRewardAdPlayStart);
        handler.post(() -> mListener.onRewardAdRewarded(true));
        handler.post(mListener::onRewardAdClosed);
    }
}
