/*
 * A single callback that signals a full-screen video flow has finished.
 */
package com.rentebex.fktyt.adUtils;

/**
 * 全屏视频回调（AdConfigManager.showFullVideoAd）：广告展示了、关闭了或没有可播的广告时结束
 */
public interface AdFullVideoListener {

    void end();
}
