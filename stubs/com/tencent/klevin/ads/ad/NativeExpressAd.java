/*
 * Stand-in for the Klevin (游可赢, com.tencent.klevin) ad SDK: plain replacement so the app's code runs; not the real SDK.
 */
package com.tencent.klevin.ads.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import standin.AdViewStandIn;

/**
 * 模板广告（原生、开屏）：加载总会成功；View 是"广告"和"×"两段文字，
 * 显示到窗口上回报展示，点"广告"回报点击，点"×"回报关闭。
 */
public class NativeExpressAd {

    public interface AdInteractionListener {
        void onAdLoad();

        void onAdShow();

        void onAdClick();

        void onAdClose();
    }

    private final Context mContext;
    private AdInteractionListener mListener;
    private View mView;

    public NativeExpressAd(Context context, String posId) {
        mContext = context;
    }

    public void load(AdInteractionListener listener) {
        mListener = listener;
        new Handler(Looper.getMainLooper()).post(listener::onAdLoad);
    }

    public View getAdView() {
        if (mView == null) {
            mView = AdViewStandIn.fill(new LinearLayout(mContext), () -> mListener.onAdShow(),
                    () -> mListener.onAdClick(), () -> mListener.onAdClose());
        }
        return mView;
    }
}
