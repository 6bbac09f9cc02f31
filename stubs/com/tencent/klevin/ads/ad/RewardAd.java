/*
 * Stand-in for the Klevin (游可赢, com.tencent.klevin) ad SDK: plain replacement so the app's code runs; not the real SDK.
 */
package com.tencent.klevin.ads.ad;

import android.os.Handler;
import android.os.Looper;

/**
 * 激励视频：加载总会成功，播放依次回报展示、奖励、关闭（都在主线程）；播放过就不再可用。
 */
public class RewardAd {

    public interface RewardAdListener {
        void onAdLoad();

        void onAdShow();

        void onReward();

        void onAdClosed();
    }

    private RewardAdListener mListener;
    private boolean mValid;

    public RewardAd(String posId) {
    }

    public void load(RewardAdListener listener) {
        mListener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            mValid = true;
            listener.onAdLoad();
        });
    }

    public boolean isValid() {
        return mValid;
    }

    public void show() {
        mValid = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(mListener::onAdShow);
        handler.post(mListener::onReward);
        handler.post(mListener::onAdClosed);
    }
}
