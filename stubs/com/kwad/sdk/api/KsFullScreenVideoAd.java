/*
 * Stand-in for the Kuaishou (快手, com.kwad.sdk) ad SDK: plain replacement so the app's code runs; not the real SDK.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 全屏视频：加载总会成功，播放依次回报开始播放、关闭（都在主线程）。
 */
public class KsFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onFullScreenVideoAdLoad();

        void onVideoPlayStart();

        void onPageDismiss();
    }

    private FullScreenVideoAdInteractionListener mListener;

    public KsFullScreenVideoAd(String posId) {
    }

    public void loadAd(FullScreenVideoAdInteractionListener listener) {
        mListener = listener;
        new Handler(Looper.getMainLooper()).post(listener::onFullScreenVideoAdLoad);
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(mListener::onVideoPlayStart);
        handler.post(mListener::onPageDismiss);
    }
}
