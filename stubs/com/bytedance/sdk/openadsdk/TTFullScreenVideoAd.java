/*
 * Stand-in for the Pangle (穿山甲) ad SDK: plain replacement so the app's code runs; not the real SDK.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 全屏视频：加载总会成功，播放依次回报展示、关闭（都在主线程）。
 */
public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdListener {
        void onFullScreenVideoCached();

        void onAdShow();

        void onAdClose();
    }

    private FullScreenVideoAdListener mListener;

    public TTFullScreenVideoAd(String codeId) {
    }

    public void loadAd(FullScreenVideoAdListener listener) {
        mListener = listener;
        new Handler(Looper.getMainLooper()).post(listener::onFullScreenVideoCached);
    }

    public void showFullScreenVideoAd(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(mListener::onAdShow);
        handler.post(mListener::onAdClose);
    }
}
