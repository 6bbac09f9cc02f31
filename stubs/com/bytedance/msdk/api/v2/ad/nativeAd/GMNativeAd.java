/*
 * Stand-in for the GroMore (com.bytedance.msdk) ad SDK: plain replacement so the app's code runs; not the real SDK.
 */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import standin.AdViewStandIn;

/**
 * 模板广告（banner、原生、开屏）：加载总会成功；View 是"广告"和"×"两段文字，
 * 显示到窗口上回报展示，点"广告"回报点击，点"×"回报关闭。
 */
public class GMNativeAd {

    public interface GMNativeAdListener {
        void onAdLoaded();

        void onAdShow();

        void onAdClick();

        void onAdClose();
    }

    private final Context mContext;
    private GMNativeAdListener mListener;
    private View mView;

    /**
     * The ad unit id is ignored in this stub, whereas the real SDK uses it to request an ad for
     * that unit.
     */
    public GMNativeAd(Context context, String adUnitId) {
        mContext = context;
    }

    public void loadAd(GMNativeAdListener listener) {
        mListener = listener;
        new Handler(Looper.getMainLooper()).post(listener::onAdLoaded);
    }

    public View getExpressView() {
        if (mView == null) {
            mView = AdViewStandIn.fill(new LinearLayout(mContext), () -> mListener.onAdShow(),
                    () -> mListener.onAdClick(), () -> mListener.onAdClose());
        }
        return mView;
    }
}
