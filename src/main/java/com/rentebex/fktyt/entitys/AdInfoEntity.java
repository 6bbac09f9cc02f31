/*
 * Gson model of the ad configuration. It holds top-level daily limits, refresh rates and counts,
 * one list of platforms and six lists of ad slots, one per slot kind. Parsed values are read only
 * through getters. The one writable value is AdBean.hadClick, which is transient, so Gson neither
 * reads nor writes it and it starts false on every parsed slot.
 */
package com.rentebex.fktyt.entitys;

import android.text.TextUtils;

import java.util.List;

/**
 * 广告配置（服务器的 ad_info.json，或 assets 里的同名文件）。字段名即 JSON 键名。
 */
public class AdInfoEntity {
    // 每日通过广告安装打开应用的上限（DailyOpenTimes）
    private int maxDownloadNum;
    // 每日点击广告的上限（DailyClickTimes）
    private int maxClickNum;
    // 每轮同时请求的广告位数
    private int maxThreadNum;
    // 最多缓存的广告数
    private int concurrentLoadNum;
    private int ylbMaxNum;
    private int bannerRefreshRate;
    private int nativeRefreshRate;
    // 看视频次数达到后记录上报标记
    private int postJLRegisterAdNumber;
    /**
     * Gson leaves this null, not empty, when the JSON lacks the key, and the same holds for each
     * list below.
     */
    private List<PlatformDataBean> platformData;
    private List<AdBean> rewardList;
    private List<AdBean> fullList;
    private List<AdBean> bannerList;
    private List<AdBean> nativeList;
    private List<AdBean> splashList;
    private List<AdBean> interactionList;

    public int getMaxDownloadNum() {
        return maxDownloadNum;
    }

    public int getMaxClickNum() {
        return maxClickNum;
    }

    public int getMaxThreadNum() {
        return maxThreadNum;
    }

    public int getConcurrentLoadNum() {
        return concurrentLoadNum;
    }

    public int getYlbMaxNum() {
        return ylbMaxNum;
    }

    public int getBannerRefreshRate() {
        return bannerRefreshRate;
    }

    public int getNativeRefreshRate() {
        return nativeRefreshRate;
    }

    public int getPostJLRegisterAdNumber() {
        return postJLRegisterAdNumber;
    }

    public List<PlatformDataBean> getPlatformData() {
        return platformData;
    }

    public List<AdBean> getRewardList() {
        return rewardList;
    }

    public List<AdBean> getFullList() {
        return fullList;
    }

    public List<AdBean> getBannerList() {
        return bannerList;
    }

    public List<AdBean> getNativeList() {
        return nativeList;
    }

    public List<AdBean> getSplashList() {
        return splashList;
    }

    public List<AdBean> getInteractionList() {
        return interactionList;
    }

    /**
     * 广告平台：名称（AdConfigManager 的平台常量）、是否启用、应用ID
     */
    public static class PlatformDataBean {
        private String platform;
        /**
         * The underscore name maps straight to the is_open JSON key, which is why its getter is
         * called isIs_open.
         */
        private boolean is_open;
        private String app_id;

        public String getPlatform() {
            return platform;
        }

        /**
         * A missing is_open key leaves the Java default of false, so the platform reads as
         * disabled.
         */
        public boolean isIs_open() {
            return is_open;
        }

        public String getApp_id() {
            return app_id;
        }
    }

    /**
     * 广告位。type 是它所在的列表（reward、full、banner、native、splash、interaction），
     * adType 是平台实际加载的形式（reward、full、draw）。
     */
    public static class AdBean {
        private String type;
        private String adType;
        private String platform;
        private String adId;
        private String groMoreAdId;
        /**
         * Parsed as a float, and a missing key leaves it at 0.
         */
        private float price;
        // 缓存后是否已点击过，只在本地记录
        private transient boolean hadClick;

        public String getType() {
            return type;
        }

        public String getAdType() {
            return adType;
        }

        public String getPlatform() {
            return platform;
        }

        public String getAdId() {
            return adId;
        }

        public String getGroMoreAdId() {
            return groMoreAdId;
        }

        public float getPrice() {
            return price;
        }

        public boolean isHadClick() {
            return hadClick;
        }

        public void setHadClick(boolean hadClick) {
            this.hadClick = hadClick;
        }

        // 平台和广告位ID都有才是有效广告位
        public boolean isValid() {
            // TextUtils.isEmpty treats both null and "" as empty, so a slot missing either key
            // fails. type, adType and groMoreAdId are not checked here.
            return !TextUtils.isEmpty(platform) && !TextUtils.isEmpty(adId);
        }

        @Override
        public String toString() {
            // Used for log lines. A null field prints as "null", e.g. a slot with no platform
            // gives "reward/draw null 123 price=0.0".
            return type + "/" + adType + " " + platform + " " + adId + " price=" + price;
        }
    }
}
