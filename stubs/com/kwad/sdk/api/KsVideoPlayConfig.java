/*
 * Stand-in for the Kuaishou (快手, com.kwad.sdk) ad SDK: plain replacement so the app's code runs; not the real SDK.
 */
package com.kwad.sdk.api;

/**
 * 视频播放设置：横屏、有声。
 */
public class KsVideoPlayConfig {

    private boolean mShowLandscape;
    private boolean mVideoSoundEnable;

    public static class Builder {
        private final KsVideoPlayConfig mConfig = new KsVideoPlayConfig();

        public Builder showLandscape(boolean showLandscape) {
            mConfig.mShowLandscape = showLandscape;
            return this;
        }

        public Builder videoSoundEnable(boolean videoSoundEnable) {
            mConfig.mVideoSoundEnable = videoSoundEnable;
            return this;
        }

        public KsVideoPlayConfig build() {
            return mConfig;
        }
    }
}
