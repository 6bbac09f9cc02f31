/*
 * Stand-in for the Pangle (穿山甲) ad SDK: plain replacement so the app's code runs; not the real SDK.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import standin.AdViewStandIn;

/**
 * 模板广告（banner、原生、draw、开屏）：加载总会成功；View 是"广告"和"×"两段文字，
 * 显示到窗口上回报展示，点"广告"回报点击，点"×"回报关闭。
 */
public class TTNativeExpressAd {

    public interface ExpressAdListener {
        void onNativeExpressAdLoad();

        void onAdShow();

        void onAdClicked();

        void onAdDismiss();
    }

    private final Context mContext;
    private ExpressAdListener mListener;
    private View mView;

    /**
     * The code id is ignored in this stub, whereas the real SDK uses it to request the ad for that
     * slot.
     */
    public TTNativeExpressAd(Context context, String codeId) {
        mContext = context;
    }

    public void loadAd(ExpressAdListener listener) {
        mListener = listener;
        new Handler(Looper.getMainLooper()).post(listener::onNativeExpressAdLoad);
    }

    public View getExpressAdView() {
        if (mView == null) {
            mView = AdViewStandIn.fill(new LinearLayout(mContext), () -> mListener.onAdShow(),
                    () -> mListener.onAdClicked(), () -> mListener.onAdDismiss());
        }
        return mView;
    }

    public void destroy() {
        if (mView != null && mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }
}
