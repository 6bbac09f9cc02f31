/*
 * Stand-in for the Sigmob (com.sigmob.windad) ad SDK: plain replacement so the app's code runs; not the real SDK.
 */
package com.sigmob.windad.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import standin.AdViewStandIn;

/**
 * 开屏广告：加载总会成功；View 是"广告"和"×"两段文字，
 * 显示到窗口上回报展示，点"广告"回报点击，点"×"回报关闭。
 */
public class WindSplashAD {

    public interface WindSplashADListener {
        void onSplashAdLoadSuccess();

        void onSplashAdSuccessPresent();

        void onSplashAdClicked();

        void onSplashClosed();
    }

    private final Context mContext;
    private WindSplashADListener mListener;
    private View mView;

    /**
     * The placement id is ignored in this stub, whereas the real SDK uses it to request the ad for
     * that placement.
     */
    public WindSplashAD(Context context, String placementId) {
        mContext = context;
    }

    public void loadAd(WindSplashADListener listener) {
        mListener = listener;
        new Handler(Looper.getMainLooper()).post(listener::onSplashAdLoadSuccess);
    }

    public View getSplashView() {
        if (mView == null) {
            mView = AdViewStandIn.fill(new LinearLayout(mContext), () -> mListener.onSplashAdSuccessPresent(),
                    () -> mListener.onSplashAdClicked(), () -> mListener.onSplashClosed());
        }
        return mView;
    }
}
