/*
 * Stand-in for the Wannuosili (com.wannuosili.sdk) ad SDK: plain replacement so the app's code runs; not the real SDK.
 */
package com.wannuosili.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 激励视频：加载总会成功，播放依次回报展示、奖励、关闭（都在主线程）。
 */
public class WNRewardVideoAd {

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoad();

        void onAdShow();

        void onRewardVerify(boolean rewardVerify);

        void onAdClose();
    }

    private RewardVideoAdListener mListener;

    public WNRewardVideoAd(String codeId) {
    }

    public void loadAd(RewardVideoAdListener listener) {
        mListener = listener;
        new Handler(Looper.getMainLooper()).post(listener::onRewardVideoAdLoad);
    }

    public void showRewardVideoAd(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(mListener::onAdShow);
        handler.post(() -> mListener.onRewardVerify(true));
        handler.post(mListener::onAdClose);
    }
}
