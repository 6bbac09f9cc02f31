/*
 * Stand-in for the Kuaishou (快手, com.kwad.sdk) ad SDK: plain replacement so the app's code runs; not the real SDK.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import standin.AdViewStandIn;

/**
 * 信息流广告（原生、开屏）：加载总会成功；View 是"广告"和"×"两段文字，
 * 显示到窗口上回报展示，点"广告"回报点击，点"×"回报不喜欢（关闭）。
 */
public class KsFeedAd {

    public interface AdInteractionListener {
        void onFeedAdLoad();

        void onAdShow();

        void onAdClicked();

        void onDislikeClicked();
    }

    private AdInteractionListener mListener;
    private View mView;

    public KsFeedAd(String posId) {
    }

    public void loadAd(AdInteractionListener listener) {
        mListener = listener;
        new Handler(Looper.getMainLooper()).post(listener::onFeedAdLoad);
    }

    public View getFeedView(Context context) {
        if (mView == null) {
            mView = AdViewStandIn.fill(new LinearLayout(context), () -> mListener.onAdShow(),
                    () -> mListener.onAdClicked(), () -> mListener.onDislikeClicked());
        }
        return mView;
    }
}
