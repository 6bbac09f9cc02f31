/*
 * Stand-in for the GroMore (com.bytedance.msdk) ad SDK: plain replacement so the app's code runs; not the real SDK.
 */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 激励视频：加载总会成功，播放依次回报展示、奖励、关闭（都在主线程）。
 */
public class GMRewardAd {

    public interface GMRewardedAdListener {
        void onRewardVideoAdLoad();

        void onRewardedAdShow();

        void onRewardVerify(boolean rewardVerify);

        void onRewardedAdClosed();
    }

    private GMRewardedAdListener mListener;

    public GMRewardAd(String adUnitId) {
    }

    public void loadAd(GMRewardedAdListener listener) {
        mListener = listener;
        new Handler(Looper.getMainLooper()).post(listener::onRewardVideoAdLoad);
    }

    /**
     * Nothing plays here and onRewardVerify always gets true, whereas the real SDK shows the video
     * in the activity first.
     */
    public void showRewardAd(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(mListener::onRewardedAdShow);
        handler.post(() -> mListener.onRewardVerify(true));
        handler.post(mListener::onRewardedAdClosed);
    }
}
