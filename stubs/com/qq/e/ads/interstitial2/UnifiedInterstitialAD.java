/*
 * Stand-in for the Tencent GDT (优量汇, com.qq.e) ad SDK: plain replacement so the app's code runs; not the real SDK.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 插屏全屏视频：加载总会成功，播放依次回报曝光、关闭（都在主线程）。
 */
public class UnifiedInterstitialAD {

    public interface UnifiedInterstitialADListener {
        void onADReceive();

        void onADExposure();

        void onADClosed();
    }

    private UnifiedInterstitialADListener mListener;

    public UnifiedInterstitialAD(String posId) {
    }

    public void loadFullScreenAD(UnifiedInterstitialADListener listener) {
        mListener = listener;
        new Handler(Looper.getMainLooper()).post(listener::onADReceive);
    }

    public void showFullScreenAD(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(mListener::onADExposure);
        handler.post(mListener::onADClosed);
    }
}
