/*
 * Stand-in for the OneWay (mobi.oneway) ad SDK: plain replacement so the app's code runs; not the real SDK.
 */
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 插屏视频：加载总会成功，播放依次回报展示、关闭（都在主线程）；播放过就不再可用。
 */
public class OWInterstitialAd {

    public interface OWInterstitialAdListener {
        void onAdReady();

        void onAdShow();

        void onAdClose();
    }

    private OWInterstitialAdListener mListener;
    private boolean mReady;

    public OWInterstitialAd(String placementId) {
    }

    public void loadAd(OWInterstitialAdListener listener) {
        mListener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            mReady = true;
            listener.onAdReady();
        });
    }

    public boolean isReady() {
        return mReady;
    }

    public void show(Activity activity) {
        mReady = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(mListener::onAdShow);
        handler.post(mListener::onAdClose);
    }
}
