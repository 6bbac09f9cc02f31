/*
 * Stand-in for the Mintegral (com.mbridge.msdk) ad SDK: plain replacement so the app's code runs; not the real SDK.
 */
package com.mbridge.msdk.interstitialvideo.out;

import android.os.Handler;
import android.os.Looper;

/**
 * 插屏视频：加载总会成功，播放依次回报展示、关闭（都在主线程）；播放过就不再可用。
 */
public class MBInterstitialVideoHandler {

    public interface InterstitialVideoListener {
        void onVideoLoadSuccess();

        void onAdShow();

        void onAdClose();
    }

    private InterstitialVideoListener mListener;
    private boolean mReady;

    public MBInterstitialVideoHandler(String unitId) {
    }

    public void load(InterstitialVideoListener listener) {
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
     * Nothing plays here; show only reports the impression and then the close, whereas the real
     * SDK shows the video.
     */
    public void show() {
        mReady = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(mListener::onAdShow);
        handler.post(mListener::onAdClose);
    }
}
