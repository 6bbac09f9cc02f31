/*
 * Stand-in for the Mintegral (com.mbridge.msdk) ad SDK: plain replacement so the app's code runs; not the real SDK.
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import standin.AdViewStandIn;

/**
 * banner 广告本身就是 View："广告"和"×"两段文字。加载总会成功；
 * 显示到窗口上回报展示，点"广告"回报点击，点"×"回报关闭。
 */
public class MBBannerView extends LinearLayout {

    public interface BannerAdListener {
        void onLoadSuccessed();

        void onLogImpression();

        void onClick();

        void onCloseBanner();
    }

    private BannerAdListener mListener;

    public MBBannerView(Context context, String unitId) {
        super(context);
        AdViewStandIn.fill(this, () -> mListener.onLogImpression(), () -> mListener.onClick(),
                () -> mListener.onCloseBanner());
    }

    public void load(BannerAdListener listener) {
        mListener = listener;
        new Handler(Looper.getMainLooper()).post(listener::onLoadSuccessed);
    }

    public void release() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
