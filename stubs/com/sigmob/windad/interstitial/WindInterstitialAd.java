/*
 * Stand-in for the Sigmob (com.sigmob.windad) ad SDK: plain replacement so the app's code runs; not the real SDK.
 */
package com.sigmob.windad.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * 插屏视频：加载总会成功，播放依次回报开始播放、关闭（都在主线程）；播放过就不再可用。
 */
public class WindInterstitialAd {

    public interface WindInterstitialAdListener {
        void onInterstitialAdLoadSuccess();

        void onInterstitialAdPlayStart();

        void onInterstitialAdClosed();
    }

    private WindInterstitialAdListener mListener;
    private boolean mReady;

    public WindInterstitialAd(String placementId) {
    }

    public void loadAd(WindInterstitialAdListener listener) {
        mListener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            mReady = true;
            listener.onInterstitialAdLoadSuccess();
        });
    }

    public boolean isReady() {
        return mReady;
    }

    /**
     * The activity and options are ignored and nothing plays, whereas the real SDK shows the video
     * in the activity.
     */
    public void show(Activity activity, HashMap<String, String> options) {
        mReady = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(mListener::onInterstitialAdPlayStart);
        handler.post(mListener::onInterstitialAdClosed);
    }
}
