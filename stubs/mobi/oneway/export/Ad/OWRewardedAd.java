/*
 * Stand-in for the OneWay (mobi.oneway) ad SDK: plain replacement so the app's code runs; not the real SDK.
 */
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 激励视频：加载总会成功，播放依次回报展示、看完（奖励）、关闭（都在主线程）；播放过就不再可用。
 */
public class OWRewardedAd {

    public interface OWRewardedAdListener {
        void onAdReady();

        void onAdShow();

        void onAdFinish(boolean completed);

        void onAdClose();
    }

    private OWRewardedAdListener mListener;
    private boolean mReady;

    public OWRewardedAd(String placementId) {
    }

    public void loadAd(OWRewardedAdListener listener) {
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
        handler.post(() -> mListener.onAdFinish(true));
        handler.post(mListener::onAdClose);
    }
}
