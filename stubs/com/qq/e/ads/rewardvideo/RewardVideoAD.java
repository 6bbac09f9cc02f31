/*
 * Stand-in for the Tencent GDT (优量汇, com.qq.e) ad SDK: plain replacement so the app's code runs; not the real SDK.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.VideoAdValidity;

/**
 * 激励视频：加载总会成功，播放依次回报展示、奖励、关闭（都在主线程）；播放过就不再可用。
 */
public class RewardVideoAD {

    public interface RewardVideoADListener {
        void onADLoad();

        void onADShow();

        void onReward();

        void onADClose();
    }

    private RewardVideoADListener mListener;
    private boolean mLoaded;

    public RewardVideoAD(String posId) {
    }

    public void loadAD(RewardVideoADListener listener) {
        mListener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            mLoaded = true;
            listener.onADLoad();
        });
    }

    public VideoAdValidity checkValidity() {
        return mLoaded ? VideoAdValidity.VALID : VideoAdValidity.NONE_CACHE;
    }

    /**
     * The activity is ignored and nothing plays; onReward always fires, whereas the real SDK shows
     * the video first.
     */
    public void showAD(Activity activity) {
        mLoaded = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(mListener::onADShow);
        handler.post(mListener::onReward);
        handler.post(mListener::onADClose);
    }
}
