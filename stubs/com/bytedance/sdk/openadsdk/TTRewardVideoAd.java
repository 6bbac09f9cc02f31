/*
 * Stand-in for the Pangle (穿山甲) ad SDK: plain replacement so the app's code runs; not the real SDK.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 激励视频：加载总会成功，播放依次回报展示、奖励、关闭（都在主线程）。
 */
public class TTRewardVideoAd {

    public interface RewardVideoAdListener {
        void onRewardVideoCached();

        void onAdShow();

        void onRewardVerify(boolean rewardVerify);

        void onAdClose();
    }

    private RewardVideoAdListener mListener;

    public TTRewardVideoAd(String codeId) {
    }

    public void loadAd(RewardVideoAdListener listener) {
        mListener = listener;
        new Handler(Looper.getMainLooper()).post(listener::onRewardVideoCached);
    }

    public void showRewardVideoAd(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(mListener::onAdShow);
        handler.post(() -> mListener.onRewardVerify(true));
        handler.post(mListener::onAdClose);
    }
}
