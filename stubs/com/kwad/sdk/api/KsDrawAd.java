/*
 * Stand-in for the Kuaishou (快手, com.kwad.sdk) ad SDK: plain replacement so the app's code runs; not the real SDK.
 */
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

/**
 * draw 视频广告：加载总会成功（主线程回调）。
 */
public class KsDrawAd {

    public interface DrawAdListener {
        void onDrawAdLoad();
    }

    public KsDrawAd(String posId) {
    }

    public void loadAd(DrawAdListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onDrawAdLoad);
    }
}
