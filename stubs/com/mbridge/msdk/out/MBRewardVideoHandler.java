/*
 * Stand-in for the Mintegral (com.mbridge.msdk) ad SDK: plain replacement so the app's code runs; not the real SDK.
 */
package com.mbridge.msdk.out;

import android.os.Handler;
import android.os.Looper;

/**
 * 激励视频：加载总会成功，播放依次回报展示、关闭（带是否看完，即奖励）（都在主线程）；播放过就不再可用。
 */
public class MBRewardVideoHandler {

    public interface RewardVideoListener {
        void onVideoLoadSuccess();

        void onAdShow();

        void onAdClose(boolean isCompleteView);
    }

    private RewardVideoListener mListener;
    private boolean mReady;

    public MBRewardVideoHandler(String unitId) {
    }

    public void load(RewardVideoListener listener) {
        mListener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            mReady = true;
            listener.onVideoLoadSuccess();
        });
    }

    public boolean isReady() {
        return mReady;
    }

    /**
     * rewardId and userId are ignored and onAdClose always gets true, whereas the real SDK plays
     * the video first.
     */
    public void show(String rewardId, String userId) {
        mReady = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(mListener::onAdShow);
        handler.post(() -> mListener.onAdClose(true));
    }
}
