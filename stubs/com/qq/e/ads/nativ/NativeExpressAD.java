/*
 * Stand-in for the Tencent GDT (优量汇, com.qq.e) ad SDK: plain replacement so the app's code runs; not the real SDK.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import standin.AdViewStandIn;

/**
 * 模板广告（banner、原生、开屏）：加载总会成功；View 是"广告"和"×"两段文字，
 * 显示到窗口上回报曝光，点"广告"回报点击，点"×"回报关闭。
 */
public class NativeExpressAD {

    public interface NativeExpressADListener {
        void onADLoaded();

        void onADExposure();

        void onADClicked();

        void onADClosed();
    }

    private final Context mContext;
    private NativeExpressADListener mListener;
    private View mView;

    /**
     * The position id is ignored in this stub, whereas the real SDK uses it to request the ad for
     * that position.
     */
    public NativeExpressAD(Context context, String posId) {
        mContext = context;
    }

    public void loadAD(NativeExpressADListener listener) {
        mListener = listener;
        new Handler(Looper.getMainLooper()).post(listener::onADLoaded);
    }

    public View getAdView() {
        if (mView == null) {
            mView = AdViewStandIn.fill(new LinearLayout(mContext), () -> mListener.onADExposure(),
                    () -> mListener.onADClicked(), () -> mListener.onADClosed());
        }
        return mView;
    }

    public void destroy() {
        if (mView != null && mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }
}
