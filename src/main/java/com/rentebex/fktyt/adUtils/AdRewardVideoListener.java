package com.rentebex.fktyt.adUtils;

/**
 * 激励视频回调（AdConfigManager.showRewardVideoAd）
 */
public interface AdRewardVideoListener {

    // 广告开始展示
    void showAd();

    /**
     * 广告关闭后的结果
     *
     * @param isReward  是否获得奖励
     * @param isVerify  奖励是否由广告平台给出（false 时由服务器的奖励回调上报）
     * @param isInstall 获得奖励且播放期间安装了新应用
     */
    void getAward(boolean isReward, boolean isVerify, boolean isInstall);
}
