/*
 * Stand-in for the GroMore (com.bytedance.msdk) ad SDK: plain replacement so the app's code runs; not the real SDK.
 */
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 插全屏：加载总会成功，播放依次回报展示、关闭（都在主线程）。
 */
public class GMInterstitialFullAd {

    public interface GMInterstitialFullAdListener {
        void onInterstitialFullLoad();

        void onInterstitialFullShow();

        void onInterstitialFullClosed();
    }

    private GMInterstitialFullAdListener mListener;

    public GMInterstitialFullAd(String adUnitId) {
    }

    public void loadAd(GMInterstitialFullAdListener listener) {
        mListener = listener;
        new Handler(Looper.getMainLooper()).post(listener::onInterstitialFullLoad);
    }

    public void showAd(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(mListener::onInterstitialFullShow);
        handler.post(mListener::onInterstitialFullClosed);
    }
}
