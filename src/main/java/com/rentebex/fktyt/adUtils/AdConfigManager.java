package com.rentebex.fktyt.adUtils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.Gson;
import com.hjq.permissions.XXPermissions;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.util.VideoAdValidity;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.tencent.klevin.ads.ad.RewardAd;
import com.wannuosili.sdk.WNRewardVideoAd;
import com.rentebex.fktyt.Constants;
import com.rentebex.fktyt.MessageEvent;
import com.rentebex.fktyt.MyApplication;
import com.rentebex.fktyt.adUtils.GromoreAd.GMControl;
import com.rentebex.fktyt.adUtils.KSAd.KSAdControl;
import com.rentebex.fktyt.adUtils.MTAd.MTAdControl;
import com.rentebex.fktyt.adUtils.OWAd.OWAdControl;
import com.rentebex.fktyt.adUtils.SIGAd.SIGAdControl;
import com.rentebex.fktyt.adUtils.TTAd.TTAdControl;
import com.rentebex.fktyt.adUtils.YKYAd.YKYAdControl;
import com.rentebex.fktyt.adUtils.YLBAd.YLBAdControl;
import com.rentebex.fktyt.adUtils.YLHAd.YLHAdControl;
import com.rentebex.fktyt.entitys.AdInfoEntity;
import com.rentebex.fktyt.entitys.AdInfoEntity.AdBean;
import com.rentebex.fktyt.interfaces.NetWorkResultListener;
import com.rentebex.fktyt.manager.LocalDataMgr;
import com.rentebex.fktyt.manager.NetDataMgr;
import com.rentebex.fktyt.network.NetWorkUtil;
import com.rentebex.fktyt.utils.AppUtils;
import com.rentebex.fktyt.utils.LogUtil;
import com.rentebex.fktyt.utils.SharedPreferencesUtil;
import com.rentebex.fktyt.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import mobi.oneway.export.Ad.OWInterstitialAd;
import mobi.oneway.export.Ad.OWRewardedAd;

import org.greenrobot.eventbus.EventBus;

public class AdConfigManager {

    public static final String TAG = "自定义中介";
    public static final String TAG_Reward = TAG + "-reward";
    public static final String TAG_Banner = TAG + "-banner";
    public static final String TAG_Full = TAG + "-full";
    public static final String TAG_CallBack = TAG + ":广告回调 ";
    public static final String TAG_Splash = TAG + "-splash";
    public static final String TAG_Native = TAG + "-native";
    public static final String TAG_APP = TAG + "-APP";
    public static final String TAG_Interaction = TAG + "-interaction";
    private static int currRepeatNum;

    /**
     * 类型  reward:视频 banner:banner  native:原生 full:全屏插屏  splash:开屏
     */
    public static final String Reward = "reward";
    public static final String Banner = "banner";
    public static final String Native = "native";
    public static final String Interaction = "interaction";
    public static final String Full = "full";
    public static final String Splash = "splash";
    public static final String Draw = "draw";
    /**
     * 平台  各广告ID对应
     */
    public static final String SM = "sigmob";
    public static final String GM = "gm";
    public static final String KS = "ks";
    public static final String CSJ = "csj";
    public static final String YKY = "yky";
    public static final String YLB = "ylb";
    public static final String YLH = "ylh";
    public static final String MT = "mintegral";
    public static final String OW = "oneway";


    /**
     * 广告位信息动作
     */
    public static final String AD_ACTION_REQ = "req";  // 请求
    public static final String AD_ACTION_RETURN = "return_num";  // 广告返回
    public static final String AD_ACTION_REVEAL = "reveal";
    public static final String AD_ACTION_CLICK = "click";
    public static final String AD_ACTION_INSTALL = "install";  // 安装



    public static final String LOCAL_AD_JSON_NAME = "ad_info.json";

    public static boolean isCSJOpen = true;
    public static boolean isGMOpen = true;
    public static boolean isKSOpen = true;
    public static boolean isYKYOpen = true;
    public static boolean isYLHOpen = true;
    public static boolean isMTOpen = true;
    public static boolean isSMOpen = true;
    public static boolean isYLBOpen = true;
    public static boolean isOWOpen = true;

    public static int maxCacheNum = 1;
    public static int maxThreadNum = 1;
    public static int returnNum = 0;
    public static int totalReturnNum = 0;

    private static int repeatNum = 1;
    private static int loadTimes;
    private static int currRewardIndex;

    public static int maxYLBNum = 15;
    public static int todayYLBNum = 0;

    public static AdInfoEntity mAdInfoEntity;
    public static List<AdBean> rewardList;
    /**
     * Loaded ad objects, sorted by price highest first. This list is parallel to
     * cacheRewardAdInfoList.
     */
    public static List<Object> cacheRewardAdList = new ArrayList<>();
    public static List<AdBean> cacheRewardAdInfoList = new ArrayList<>();
    private static long startTime = 0;
    private static boolean isLoading = false;
    public static TTNativeExpressAd sCSJDrawAd = null;
    public static KsDrawAd sKSDrawAd = null;
    public static boolean playingVideoAd;

    // banner 相关
    public static List<AdBean> bannerList = null;
    public static boolean hadLoadedBanner = false;
    private static int bannerIndex = 0;
    private static AdBean mBannerAdBean = null;
    public static int bannerRefreshRate = 2;
    private static int showBannerTime = 0;
    public static Activity bannerActivity;
    public static FrameLayout bannerRootFl;
    public static boolean isShowBanner = false;
    public static View bannerView;
    // native 相关
    public static List<AdBean> nativeList = null;
    private static int nativeIndex = 0;
    private static AdBean mNativeAdBean = null;
    public static int nativeRefreshRate = 2;
    private static int showNativeTime = 0;
    public static Activity nativeActivity;
    public static FrameLayout nativeRootFl;
    public static boolean isShowNative = false;

    public static FrameLayout mSplashFl;


    private static AdRewardVideoListener sAdRewardVideoListener = null;

    /**
     * When false, every load and show path returns early. The daily request cap, click cap,
     * download cap and setCanShowAd all clear it.
     */
    private static boolean canShowAd = true;
    public static int totalCount = 9999;
    public static int todayCount = 0;

    public static void setCanShowAd(boolean ad) {
        canShowAd = ad;
        Log.i(TAG, "刷新能否播放广告="+canShowAd);
    }

    public static void initUserAdInfo(int count, int todayCount) {
        AdConfigManager.totalCount = count;
        AdConfigManager.todayCount = todayCount;
        // A count of 0 or less, or a todayCount already at the limit, skips fetching the ad config
        // and goes straight into the game.
        canShowAd = todayCount < count;
        Log.i(TAG, "用户今日最大请求数：" + totalCount);
        Log.i(TAG, "用户今日请求数：" + todayCount);
        Log.i(TAG, "用户今日能否请求广告：" + canShowAd);
        if (canShowAd) {
            NetWorkUtil.getAdJson();
        } else {
            intoGame();
        }
    }

    private static void intoGame() {
        Log.i(TAG, "进入游戏");
        // canSkip returns to true every time the game is entered. showSplash sets it false while a
        // splash slot is loading.
        canSkip = true;
        EventBus.getDefault().post(new MessageEvent(1));
    }

    private static void checkAdCount() {
        canShowAd = todayCount < totalCount;
    }

    private static void addAdCount() {
        SharedPreferencesUtil.putInt("TodayCount", ++todayCount);
        Log.i(TAG, "用户今日请求数：" + todayCount);
        checkAdCount();
    }

    /**
     * 加载本地广告数据
     */
    public static void getLocalAdInfo() {
        LogUtil.d(TAG+"：加载本地广告信息");
        String jsonStr = AppUtils.getFileFromAssets(MyApplication.getContext(), LOCAL_AD_JSON_NAME);
        LogUtil.d(TAG+"：加载本地广告信息:"+jsonStr);
        if (!TextUtils.isEmpty(jsonStr)) {
            getAdInfoSuccess(jsonStr);
        }
    }

    /**
     * 成功获取到广告位信息
     *
     * @param jsonStr json列表
     */
    public static void getAdInfoSuccess(String jsonStr) {
        // An empty server response falls back to the bundled asset. If that is also empty,
        // getLocalAdInfo does not call back here, so the fallback cannot loop.
        if (TextUtils.isEmpty(jsonStr)) {
            getLocalAdInfo();
            return;
        }

        Log.i(TAG, "广告信息加载成功");
        mAdInfoEntity = new Gson().fromJson(jsonStr, AdInfoEntity.class);

        dailyOpenTimes = SharedPreferencesUtil.getInt("DailyOpenTimes", 0);
        // sTodayIntoTimes == 1 is taken as the first launch of the day, which resets the persisted
        // daily open and click counts.
        if (LocalDataMgr.sTodayIntoTimes == 1) {
            dailyOpenTimes = 0;
            SharedPreferencesUtil.putInt("DailyOpenTimes", 0);
        }
        dailyClickTimes = SharedPreferencesUtil.getInt("DailyClickTimes", 0);
        if (LocalDataMgr.sTodayIntoTimes == 1) {
            dailyClickTimes = 0;
            SharedPreferencesUtil.putInt("DailyClickTimes", 0);
            SharedPreferencesUtil.putInt("todayYLBNum", 0);
        }
        Log.e(TAG_APP, "dailyOpenTimes=" + dailyOpenTimes);
        Log.e(TAG_APP, "dailyClickTimes=" + dailyClickTimes);
        // Hitting either daily cap returns before any list or platform flag is set. All ad lists
        // then stay as they were, and the game starts without ads.
        if (dailyOpenTimes >= mAdInfoEntity.getMaxDownloadNum() || dailyClickTimes >= mAdInfoEntity.getMaxClickNum()) {
            Log.e(TAG_APP, "限制无法再观看广告");
            canShowAd = false;
            intoGame();
            return;
        }

        List<AdInfoEntity.PlatformDataBean> pfList = mAdInfoEntity.getPlatformData();
        // Platforms missing from platformData keep their current flag, which defaults to true.
        // Names are matched exactly against the platform constants.
        for (AdInfoEntity.PlatformDataBean bean : pfList) {
            switch (bean.getPlatform()) {
                case GM:
                    isGMOpen = bean.isIs_open();
                    break;
                case CSJ:
                    isCSJOpen = bean.isIs_open();
                    break;
                case KS:
                    isKSOpen = bean.isIs_open();
                    break;
                case YKY:
                    isYKYOpen = bean.isIs_open();
                    break;
                case YLH:
                    isYLHOpen = bean.isIs_open();
                    break;
                case SM:
                    isSMOpen = bean.isIs_open();
                    break;
                case MT:
                    isMTOpen = bean.isIs_open();
                    break;
                case YLB:
                    isYLBOpen = bean.isIs_open();
                    break;
                case OW:
                    isOWOpen = bean.isIs_open();
                    break;
            }
        }

        rewardList = mAdInfoEntity.getRewardList();
        // Full ads use the same thread and cache limits as reward ads. Both read the same config
        // fields.
        maxThreadNum = mAdInfoEntity.getMaxThreadNum();
        maxCacheNum = mAdInfoEntity.getConcurrentLoadNum();
        maxYLBNum = mAdInfoEntity.getYlbMaxNum();
        checkYLBIsOpen();
        fullList = mAdInfoEntity.getFullList();
        maxThreadNum_full = mAdInfoEntity.getMaxThreadNum();
        maxCacheNum_full = mAdInfoEntity.getConcurrentLoadNum();
        bannerList = mAdInfoEntity.getBannerList();
        bannerRefreshRate = mAdInfoEntity.getBannerRefreshRate();
        nativeList = mAdInfoEntity.getNativeList();
        nativeRefreshRate = mAdInfoEntity.getNativeRefreshRate();
        splashList = mAdInfoEntity.getSplashList();

        interactionList = mAdInfoEntity.getInteractionList();

        // 初始化设置
        AdMgHolder.init(LocalDataMgr.sCompatActivity, mAdInfoEntity.getPlatformData());

        // Starts the once-a-second usage poll. It needs usage access to return anything.
        startListenerOpenApp(MyApplication.getContext());

        intoGame();
    }

    /**
     * 准备加载广告
     */
    public static void prepareLoadAds() {
        // Preconditions in order: under the daily cap, a non-empty token, a loaded config, and the
        // required permissions. Any one that fails skips preloading silently.
        if (!canShowAd) {
            Log.e(TAG, "用户今日请求广告次数已超过上限，不再请求广告");
            return;
        }

        if (TextUtils.isEmpty(NetDataMgr.Token)) {
            Log.e(TAG, "用户token为空,不能预加载广告");
            return;
        }
        if (mAdInfoEntity == null) {
            Log.e(TAG, "广告信息为空，不能预加载广告");
            return;
        }
        if (!XXPermissions.isGranted(MyApplication.getContext(), Constants.Permissions)) {
            Log.e(TAG, "未获得权限，不能预加载广告");
            return;
        }

        Log.e(TAG, "开始预加载广告");
        MyApplication.sendUMEvent("Init_AD");
        prepareLoadRewardAds();

        prepareLoadFullAds();
    }


    // 奖励视频 --------------------------------------------------------------------------------

    /**
     * 准备加载广告
     */
    public static void prepareLoadRewardAds() {
        Log.e(TAG_Reward, "开始预加载激励视频广告");
        reLoadRewardAds();
    }


    /**
     * 预加载视频
     */
    public static void reLoadRewardAds() {
        if (!canShowAd) {
            Log.e(TAG, "用户今日请求广告次数已超过上限，不再请求广告");
            return;
        }
        if (rewardList == null || rewardList.isEmpty()) {
            Log.e(TAG_Reward, "广告列表为空，请先请求广告信息");
            return;
        }
        // Only one reward loading round runs at a time. isLoading is cleared when a round ends in
        // onAdCacheHandler or onAdLoadFailHandler. Full ads have no such guard.
        if (isLoading) {
            Log.e(TAG_Reward, "广告正在请求");
            return;
        }
        isLoading = true;
        startTime = System.currentTimeMillis();
        // Each new round starts from the first slot, with the retry count reset.
        loadTimes = 0;
        currRepeatNum = 0;
        loadRewardAds();
    }

    private static void loadRewardAds() {
        if (!canShowAd) {
            Log.e(TAG, "用户今日请求广告次数已超过上限，不再请求广告");
            return;
        }

        totalReturnNum = 0;
        returnNum = 0;

        // Works out which slice of rewardList this round requests: batch n covers indices
        // (n-1)*maxThreadNum up to n*maxThreadNum-1. With 7 slots and maxThreadNum 3, round 1 asks
        // for 0..2, round 2 for 3..5, and round 3 gets more = 9-7 = 2, so it asks for just 1 slot
        // (index 6).
        int indexEnd = (++loadTimes) * maxThreadNum;
        int more = indexEnd - rewardList.size();
        if (more > 0) {
            totalReturnNum = maxThreadNum - more;
        } else {
            totalReturnNum = maxThreadNum;
        }
        Log.i(TAG_Reward, "第" + loadTimes + "次请求，请求个数为:" + totalReturnNum);
        // totalReturnNum is how many success or fail callbacks must come back before the round
        // counts as finished. Every started slot must end in exactly one of onAdCacheHandler or
        // onAdLoadFailHandler, or the round never finishes.
        for (int i = 0; i < totalReturnNum; i++) {
            // After the loop, currRewardIndex holds the last index of this round.
            // onAdLoadFailHandler uses it to decide whether rewardList still has slots left.
            currRewardIndex = (loadTimes- 1) * maxThreadNum + i;
            if (currRewardIndex < rewardList.size()) {
                loadRewardVideo(currRewardIndex);
            }
        }
    }

    public static void loadRewardVideo(int index) {
        if (!canShowAd) {
            Log.e(TAG, "用户今日请求广告次数已超过上限，不再请求广告");
            return;
        }
        if (rewardList == null || index >= rewardList.size()) {
            Log.e(TAG_Reward, "视频列表为空或全部请求完");
            return;
        }
        AdBean bean = rewardList.get(index);
        if (bean == null) {
            return;
        }

        // Each path below that starts no load still reports a failure. That keeps returnNum moving
        // towards totalReturnNum, so the batch can finish and move on.
        if (!bean.isValid()) {
            Log.i(TAG_Reward, "无效广告位：" + index + " - " + bean.toString());
            onAdLoadFailHandler(bean);
            return;
        }

        // A slot already in the cache is not loaded again. It counts as a failure so the batch
        // still closes.
        for (AdBean adBean : cacheRewardAdInfoList) {
            if (adBean.getPlatform().equals(bean.getPlatform()) && adBean.getAdId().equals(bean.getAdId())) {
                Log.e(TAG_Reward, "广告位已加载,跳过：" + bean.toString());
                onAdLoadFailHandler(bean);
                return;
            }
        }

        Log.i(TAG_Reward, "请求广告位信息：" + index + " - " + bean.toString());

        switch (bean.getPlatform()) {
            case CSJ:
                if (!isCSJOpen) {
                    Log.e(TAG_Reward, "csj 已停用");
                    onAdLoadFailHandler(bean);
                    return;
                }
                // The daily counter goes up when the request is made, not when the ad shows. Once
                // it reaches totalCount, canShowAd turns false, and the remaining calls in the
                // same batch return at the first check.
                addAdCount();
                if (!TextUtils.isEmpty(bean.getAdType()) && !bean.getAdType().equals(Reward)) {
                    if (bean.getAdType().equals(Full)) {
                        TTAdControl.getInstance().loadFullVideoAd(bean);
                    } else if (bean.getAdType().equals(Draw)){
                        TTAdControl.getInstance().loadDrawAd(bean);
                    } else {
                        onAdLoadFailHandler(bean);
                        return;
                    }
                } else {
                    TTAdControl.getInstance().loadRewardVideoAd(bean);
                }
                break;
            case GM:
                if (!isGMOpen) {
                    Log.e(TAG_Reward, "gm 已停用");
                    onAdLoadFailHandler(bean);
                    return;
                }
                addAdCount();
                GMControl.loadRewardAd(LocalDataMgr.sCompatActivity, bean);
                break;
            case KS:
                if (!isKSOpen) {
                    Log.e(TAG_Reward, "ks 已停用");
                    onAdLoadFailHandler(bean);
                    return;
                }
                addAdCount();
                if (!TextUtils.isEmpty(bean.getAdType()) && !bean.getAdType().equals(Reward)) {
                    if (bean.getAdType().equals(Full)) {
                        KSAdControl.getInstance().loadFullVideoAd(bean);
                    } else if (bean.getAdType().equals(Draw)){
                        KSAdControl.getInstance().loadDrawVideoAd(bean);
                    } else {
                        onAdLoadFailHandler(bean);
                        return;
                    }
                } else {
                    KSAdControl.getInstance().loadRewardVideoAd(bean);
                }
                break;
            case YKY:
                if (!isYKYOpen) {
                    Log.e(TAG_Reward, "yky 已停用");
                    onAdLoadFailHandler(bean);
                    return;
                }
                addAdCount();
                YKYAdControl.getInstance().loadRewardVideoAd(bean);
                break;
            case YLB:
                if (!isYLBOpen) {
                    Log.e(TAG_Reward, "ylb 已停用");
                    onAdLoadFailHandler(bean);
                    return;
                }
                addAdCount();
                YLBAdControl.getInstance().loadRewardVideoAd(bean);
                break;
            case YLH:
                if (!isYLHOpen) {
                    Log.e(TAG_Reward, "ylh 已停用");
                    onAdLoadFailHandler(bean);
                    return;
                }
                addAdCount();
                if (!TextUtils.isEmpty(bean.getAdType()) && !bean.getAdType().equals(Reward)) {
                    if (bean.getAdType().equals(Full)) {
                        YLHAdControl.getInstance().loadFullVideoAd(LocalDataMgr.sCompatActivity, bean);
                    } else {
                        onAdLoadFailHandler(bean);
                        return;
                    }
                } else {
                    YLHAdControl.getInstance().loadNewRewardVideoAd(bean);
                }
                break;
            case MT:
                if (!isMTOpen) {
                    Log.e(TAG_Reward, "mintegral 已停用");
                    onAdLoadFailHandler(bean);
                    return;
                }
                addAdCount();
                MTAdControl.getInstance().loadRewardVideoAd(MyApplication.getContext(), bean);
                break;
            case SM:
                if (!isSMOpen) {
                    Log.e(TAG_Reward, "sigmob 已停用");
                    onAdLoadFailHandler(bean);
                    return;
                }
                addAdCount();
                if (!TextUtils.isEmpty(bean.getAdType()) && !bean.getAdType().equals(Reward)) {
                    if (bean.getAdType().equals(Full)) {
                        SIGAdControl.getInstance().loadFullVideoAd(LocalDataMgr.sCompatActivity, bean);
                    } else {
                        onAdLoadFailHandler(bean);
                        return;
                    }
                } else {
                    SIGAdControl.getInstance().loadRewardVideoAd(LocalDataMgr.sCompatActivity, bean);
                }
                break;
            case OW:
                if (!isOWOpen) {
                    Log.e(TAG_Reward, "oneway 已停用");
                    onAdLoadFailHandler(bean);
                    return;
                }
                addAdCount();
                if (!TextUtils.isEmpty(bean.getAdType()) && !bean.getAdType().equals(Reward)) {
                    if (bean.getAdType().equals(Full)) {
                        OWAdControl.getInstance().loadFullVideoAd(LocalDataMgr.sCompatActivity, bean);
                    } else {
                        onAdLoadFailHandler(bean);
                        return;
                    }
                } else {
                    OWAdControl.getInstance().loadRewardVideoAd(LocalDataMgr.sCompatActivity, bean);
                }
                break;
            default:
                Log.e(TAG_Reward, "未知广告平台，跳过请求下一个");
                onAdLoadFailHandler(bean);
                return;
        }
        // 广告位信息动作上报
        NetWorkUtil.postADEvent(bean, AD_ACTION_REQ);
    }

    /**
     * 播放广告
     */
    public static void showRewardVideoAd(Activity activity, AdRewardVideoListener listener) {
        if (!canShowAd) {
            ToastUtils.showToast(" 今日视频已看完，明日再来");
            MyApplication.sendUMEvent("cant_show_ad");
            listener.getAward(false, false, false);
            return;
        }

        // A null activity returns without calling the listener. The daily-cap case above is the
        // only early exit that reports back.
        if (activity == null) {
            return;
        }

        sAdRewardVideoListener = listener;

        // Both parallel lists must be non-empty before index 0 is read from each.
        if (cacheRewardAdList.isEmpty() || cacheRewardAdInfoList.isEmpty()) {
            reLoadRewardAds();
            MyApplication.sendUMEvent("Video_Loading");
            ToastUtils.showToast("视频加载中，请稍后再试");
            return;
        }

        for (AdBean adBean : cacheRewardAdInfoList) {
            Log.i(TAG_Reward, "已缓存的视频信息:" + adBean.toString());
        }

        // Plays the highest-priced cached ad. A cached ad that is no longer ready is dropped, and
        // the method calls itself on the next entry. The recursion ends when the cache is empty,
        // which starts a reload and shows the loading toast.
        Object adObject = cacheRewardAdList.get(0);
        AdBean adInfoEntity = cacheRewardAdInfoList.get(0);
        if (adObject != null) {
            Log.i(TAG_Reward, "播放视频信息:" + adInfoEntity.toString());
            if (adObject instanceof WNRewardVideoAd) {
                ((WNRewardVideoAd) adObject).showRewardVideoAd(activity);
            } else if (adObject instanceof RewardAd) {
                RewardAd ad = (RewardAd) adObject;
                if (ad != null && ad.isValid()) {
                    YKYAdControl.getInstance().showRewardAd(ad, adInfoEntity);
                } else {
                    removeCachedRewardAd(adInfoEntity);
                    showRewardVideoAd(activity, listener);
                }
            } else if (adObject instanceof WindRewardedVideoAd) {
                WindRewardedVideoAd ad = (WindRewardedVideoAd) adObject;
                if (ad.isReady()) {
                    ad.show(activity, null);
                } else {
                    removeCachedRewardAd(adInfoEntity);
                    showRewardVideoAd(activity, listener);
                }
            } else if (adObject instanceof WindInterstitialAd) {
                WindInterstitialAd ad = (WindInterstitialAd) adObject;
                if (ad.isReady()) {
                    ad.show(activity, null);
                } else {
                    removeCachedRewardAd(adInfoEntity);
                    showRewardVideoAd(activity, listener);
                }
            } else if (adObject instanceof TTRewardVideoAd) {
                ((TTRewardVideoAd) adObject).showRewardVideoAd(activity);
            } else if (adObject instanceof TTFullScreenVideoAd) {
                ((TTFullScreenVideoAd) adObject).showFullScreenVideoAd(activity);
            } else if (adObject instanceof GMRewardAd) {
                GMControl.showRewardAd(activity, ((GMRewardAd) adObject), adInfoEntity);
            } else if (adObject instanceof RewardVideoAD) {
                RewardVideoAD ad = (RewardVideoAD) adObject;
                if (ad.checkValidity() == VideoAdValidity.VALID) {
                    ad.showAD(activity);
                } else {
                    removeCachedRewardAd(adInfoEntity);
                    showRewardVideoAd(activity, listener);
                }
            } else if (adObject instanceof MBRewardVideoHandler) {
                MBRewardVideoHandler handler = (MBRewardVideoHandler) adObject;
                if (handler.isReady()) {
                    handler.show("1", NetDataMgr.Token);
                } else {
                    removeCachedRewardAd(adInfoEntity);
                    showRewardVideoAd(activity, listener);
                }
            } else if (adObject instanceof OWRewardedAd) {
                OWRewardedAd ad = (OWRewardedAd) adObject;
                if (ad.isReady()) {
                    ad.show(activity);
                } else {
                    removeCachedRewardAd(adInfoEntity);
                    showRewardVideoAd(activity, listener);
                }
            } else if (adObject instanceof OWInterstitialAd) {
                OWInterstitialAd ad = (OWInterstitialAd) adObject;
                if (ad.isReady()) {
                    ad.show(activity);
                } else {
                    removeCachedRewardAd(adInfoEntity);
                    showRewardVideoAd(activity, listener);
                }
            } else if (adObject instanceof KsRewardVideoAd){
                KsRewardVideoAd ad = (KsRewardVideoAd) adObject;
                if (ad.isAdEnable()) {
                    ad.showRewardVideoAd(activity, new KsVideoPlayConfig.Builder().showLandscape(false).videoSoundEnable(true).build());
                } else {
                    removeCachedRewardAd(adInfoEntity);
                    showRewardVideoAd(activity, listener);
                }
            }  else if (adObject instanceof KsFullScreenVideoAd){
                ((KsFullScreenVideoAd) adObject).showFullScreenVideoAd(activity, new KsVideoPlayConfig.Builder().showLandscape(false).videoSoundEnable(true).build());
            }
        } else {
            Log.e(TAG_Reward, "当前播放视频信息为空，跳过播放下一个");
            removeCachedRewardAd(adInfoEntity);
            showRewardVideoAd(activity, listener);
        }
    }

    /**
     * 通过ID获取广告位
     */
    public static AdBean getBeanFormId(String id) {
        if (rewardList == null || rewardList.isEmpty()) {
            return null;
        } else if(TextUtils.isEmpty(id)){
            return null;
        }
        for (AdBean bean : rewardList) {
            if (bean.getAdId().equals(id)) {
                return bean;
            }
        }
        return null;
    }

    public static AdBean getBeanFromCacheById(String id) {
        if (cacheRewardAdInfoList == null || cacheRewardAdInfoList.isEmpty()) {
            return null;
        } else if(TextUtils.isEmpty(id)){
            return null;
        }
        for (AdBean bean : cacheRewardAdInfoList) {
            if (bean.getAdId().equals(id)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * 已播放 移除缓存广告
     */
    private static void removeCachedRewardAd(AdBean bean) {
        Log.i(TAG_Reward, "removeCachedRewardAd");
        if (cacheRewardAdInfoList == null || cacheRewardAdInfoList.isEmpty()) {
            return;
        }

        // The match is by adId only, and the first hit is removed. The same index is then removed
        // from both parallel lists.
        int removeIndex = -1;
        for (int i = 0; i < cacheRewardAdInfoList.size(); i++) {
            if (cacheRewardAdInfoList.get(i).getAdId().equals(bean.getAdId())) {
                removeIndex = i;
                break;
            }
        }

        Log.i(TAG_Reward, "删除缓存广告:" + removeIndex + " | " + bean.toString());
        if (removeIndex >=0 && cacheRewardAdInfoList.size() > removeIndex) {
            cacheRewardAdList.remove(removeIndex);
            cacheRewardAdInfoList.remove(removeIndex);
        }

        for (AdBean adBean : cacheRewardAdInfoList) {
            Log.i(TAG_Reward, "剩余缓存的视频信息:" + adBean.toString());
        }
    }

    private static boolean hadGet = false;
    private static boolean hadResult = false;

    public static void recordIsGetReward(boolean result) {
        recordIsGetReward(result, true);
    }

    public static void recordIsGetReward(boolean result, boolean tag) {
        hadGet = result;
        hadResult = tag;
    }

    /**
     * 判断是否需要回调
     */
    public static void returnIsGetReward(AdBean adInfo) {
        Log.i(TAG_Reward, "是否获得奖励："+ hadGet + "平台是否有回调："+hadResult);
        // hadResult true means the platform's own callback already settled the reward. Otherwise
        // the result first goes to the server, and the listener is called whether that report
        // succeeds or fails.
        if (hadResult) {
            callBackRewardListener();
        } else {
            NetWorkUtil.postRewardAdCallBack(adInfo, new NetWorkResultListener() {
                @Override
                public void success() {
                    callBackRewardListener();
                }

                @Override
                public void fail() {
                    // 服务器上报失败也让他播放看完的结果
                    callBackRewardListener();
                }
            });
        }
    }

    /**
     * 回调结果
     */
    private static void callBackRewardListener() {
        if (sAdRewardVideoListener != null) {
            if (hadGet) {
                // The third flag is true only when a reward was earned and an app install was
                // detected while the ad was showing.
                sAdRewardVideoListener.getAward(hadGet, hadResult, newAppInfo != null);
            } else {
                sAdRewardVideoListener.getAward(hadGet, hadResult, false);
            }
            // 记录完成一次激励视频
            if (hadGet && SharedPreferencesUtil.getBoolean("first_post_jl_purchase", true)) {
                SharedPreferencesUtil.putBoolean("first_post_jl_purchase", false);
            }
        }
        // The listener is used for one result only and is cleared even when it was already null.
        sAdRewardVideoListener = null;
    }


    /**
     * 每日 ylb 广告次数累计
     */
    public static void addTodayYLBNum() {
        todayYLBNum++;
        SharedPreferencesUtil.putInt("todayYLBNum", todayYLBNum);
        checkYLBIsOpen();
    }

    /**
     * 校验 ylb 开关是否打开
     */
    public static void checkYLBIsOpen() {
        todayYLBNum = SharedPreferencesUtil.getInt("todayYLBNum", 0);
        // ylb stays enabled only while today's count is below its configured daily maximum.
        isYLBOpen = todayYLBNum < maxYLBNum;
        Log.i(TAG_Reward, "ylb 总次数=" + maxYLBNum + " 今日次数=" + todayYLBNum
                +" isYLBOpen=" + isYLBOpen);
    }

    // banner 广告 --------------------------------------------------------------------------------

    public static void showBanner(Activity activity, FrameLayout rootBanner) {
        bannerActivity = activity;
        bannerRootFl = rootBanner;
        Log.i(TAG_Banner, "显示");
        if (bannerList == null || bannerList.isEmpty()) {
            Log.e(TAG_Banner, "banner广告列表为空，请先请求广告信息");
            return;
        }
        isShowBanner = true;
        // bannerRefreshRate must not be 0, because the modulo would throw. The result is only
        // logged.
        int subShowTime = showBannerTime % bannerRefreshRate;
        Log.e(TAG_Banner, "刷新频率 = " + bannerRefreshRate + " showBannerTime = " + subShowTime);
        loadBanner();
        showBannerTime++;
    }

    private static void loadBanner() {
        if (!canShowAd) {
            Log.e(TAG, "用户今日请求广告次数已超过上限，不再请求广告");
            return;
        }

        // Once every slot has failed, the index and show count go back to 0, so the next
        // showBanner starts from the first slot.
        if (bannerIndex >= bannerList.size()) {
            Log.e(TAG_Banner, "全部请求完，未成功");
            bannerIndex = 0;
            showBannerTime = 0;
            return;
        }
        mBannerAdBean = bannerList.get(bannerIndex);
        if (!mBannerAdBean.isValid()) {
            Log.i(TAG_Banner, "无效广告位：" + mBannerAdBean.toString());
            onAdLoadFailHandler(mBannerAdBean);
            return;
        }
        if (mBannerAdBean != null) {
            Log.i(TAG_Banner, "请求广告信息:" + mBannerAdBean.toString());
            switch (mBannerAdBean.getPlatform()) {
                case CSJ:
                    if (!isCSJOpen) {
                        Log.e(TAG_Banner, "csj 已停用");
                        onAdLoadFailHandler(mBannerAdBean);
                        return;
                    }
                    TTAdControl.getInstance().showBanner(bannerActivity, mBannerAdBean);
                    break;
                case GM:
                    if (!isGMOpen) {
                        Log.e(TAG_Banner, "gm 已停用");
                        onAdLoadFailHandler(mBannerAdBean);
                        return;
                    }
                    GMControl.showBannerAd(bannerActivity, mBannerAdBean);
                    break;
                case YLH:
                    if (!isYLHOpen) {
                        Log.e(TAG_Banner, "ylh 已停用");
                        onAdLoadFailHandler(mBannerAdBean);
                        return;
                    }
                    YLHAdControl.getInstance().showBanner(bannerActivity, mBannerAdBean);
                    break;
                case MT:
                    if (!isMTOpen) {
                        Log.e(TAG_Banner, "mintegral 已停用");
                        onAdLoadFailHandler(mBannerAdBean);
                        return;
                    }
                    MTAdControl.getInstance().showBanner(MyApplication.getContext(), mBannerAdBean);
                    break;
                default:
                    Log.e(TAG_Banner, "未知广告平台，跳过请求下一个");
                    ++bannerIndex;
                    loadBanner();
                    return;
            }
            // 广告位信息动作上报
            NetWorkUtil.postADEvent(mBannerAdBean, AD_ACTION_REQ);
        }
    }

    public static void hideBanner() {
        Log.i(TAG_Banner, "隐藏");
        isShowBanner = false;
        if (bannerRootFl != null) {
            // INVISIBLE keeps the banner's layout space. hideNative uses GONE.
            bannerRootFl.setVisibility(View.INVISIBLE);
        }

        if (mBannerAdBean != null) {
            onAdClosedHandler(mBannerAdBean);
        }

        // Resets to the first slot and destroys the banners of the platforms that keep one.
        bannerIndex = 0;
        TTAdControl.getInstance().destroyBanner();
        YLHAdControl.getInstance().destroyBanner();
        MTAdControl.getInstance().destroyBanner();
    }

    // 原生 广告 --------------------------------------------------------------------------------

    public static void showNative(Activity activity, FrameLayout rootNative) {
        nativeActivity = activity;
        nativeRootFl = rootNative;
        if (nativeList == null || nativeList.isEmpty()) {
            Log.e(TAG_Native, "列表为空，请先请求广告信息");
            return;
        }
        isShowNative = true;
        loadNative();
        showNativeTime++;
    }

    private static void loadNative() {
        if (!canShowAd) {
            Log.e(TAG, "用户今日请求广告次数已超过上限，不再请求广告");
            return;
        }

        if (nativeIndex >= nativeList.size()) {
            Log.e(TAG_Native, "全部请求完，未成功");
            nativeIndex = 0;
            showNativeTime = 0;
            return;
        }
        mNativeAdBean = nativeList.get(nativeIndex);
        if (!mNativeAdBean.isValid()) {
            Log.i(TAG_Native, "无效广告位：" + mNativeAdBean.toString());
            onAdLoadFailHandler(mNativeAdBean);
            return;
        }
        if (mNativeAdBean != null) {
            Log.i(TAG_Native, "请求广告信息:" + mNativeAdBean.toString());
            switch (mNativeAdBean.getPlatform()) {
                case CSJ:
                    if (!isCSJOpen) {
                        Log.e(TAG_Native, "csj 已停用");
                        onAdLoadFailHandler(mNativeAdBean);
                        return;
                    }
                    TTAdControl.getInstance().showNative(nativeActivity, mNativeAdBean);
                    break;
                case GM:
                    if (!isGMOpen) {
                        Log.e(TAG_Native, "gm 已停用");
                        onAdLoadFailHandler(mNativeAdBean);
                        return;
                    }
                    GMControl.showNativeAd(nativeActivity, mNativeAdBean);
                    break;
                case YLH:
                    if (!isYLHOpen) {
                        Log.e(TAG_Native, "ylh 已停用");
                        onAdLoadFailHandler(mNativeAdBean);
                        return;
                    }
                    YLHAdControl.getInstance().showNative(nativeActivity, mNativeAdBean);
                    break;
                case KS:
                    if (!isKSOpen) {
                        Log.e(TAG_Native, "ks 已停用");
                        onAdLoadFailHandler(mNativeAdBean);
                        return;
                    }
                    KSAdControl.getInstance().showNative(mNativeAdBean);
                    break;
                case YKY:
                    if (!isYKYOpen) {
                        Log.e(TAG_Native, "yky 已停用");
                        onAdLoadFailHandler(mNativeAdBean);
                        return;
                    }
                    YKYAdControl.getInstance().showNativeAd(nativeActivity, mNativeAdBean);
                    break;
                default:
                    Log.e(TAG_Native, "未知广告平台，跳过请求下一个");
                    ++nativeIndex;
                    loadNative();
                    return;
            }
            // 广告位信息动作上报
            NetWorkUtil.postADEvent(mNativeAdBean, AD_ACTION_REQ);
        }
    }

    public static void hideNative() {
        Log.e(TAG_Native, "隐藏");
        isShowNative = false;
        if (nativeRootFl != null) {
            nativeRootFl.setVisibility(View.GONE);
        }

        if (mNativeAdBean != null) {
            onAdClosedHandler(mNativeAdBean);
        }
        // The next showNative starts again from the first slot.
        nativeIndex = 0;
    }

    // 全屏视频 --------------------------------------------------------------------------------

    private static int loadTimes_full = 0;
    public static List<AdBean> fullList = null;
    public static int maxCacheNum_full = 3;
    public static int maxThreadNum_full = 3;
    public static int returnNum_full = 0;
    public static int totalReturnNum_full = 0;
    private static int repeatNum_full = 1;
    private static int currRepeatNum_full = 0;
    private static int currIndex_full = 0;
    public static List<Object> cacheFullAdList = new ArrayList<>();
    public static List<AdBean> cacheFullAdInfoList = new ArrayList<>();
    private static long startTime_full = 0;

    private static AdFullVideoListener mAdFullVideoListener = null;

    /**
     * 准备加载广告
     */
    public static void prepareLoadFullAds() {
        Log.e(TAG_Full, "开始预加载插屏广告");
        reLoadFullAds();
    }

    /**
     * 预加载视频
     */
    public static void reLoadFullAds() {
        if (!canShowAd) {
            Log.e(TAG, "用户今日请求广告次数已超过上限，不再请求广告");
            return;
        }
        if (fullList == null || fullList.isEmpty()) {
            Log.e(TAG_Full, "列表为空，请先请求广告信息");
            return;
        }
        startTime_full = System.currentTimeMillis();
        loadTimes_full = 0;
        currRepeatNum_full = 0;
        loadFullAds();
    }

    private static void loadFullAds() {
        if (!canShowAd) {
            Log.e(TAG, "用户今日请求广告次数已超过上限，不再请求广告");
            return;
        }

        totalReturnNum_full = 0;
        returnNum_full = 0;
        int indexEnd = ++loadTimes_full * maxThreadNum_full;
        int more = indexEnd - fullList.size();
        if (more > 0) {
            totalReturnNum_full = maxThreadNum_full - more;
        } else {
            totalReturnNum_full = maxThreadNum_full;
        }
        for (int i = 0; i < maxThreadNum_full; i++) {
            currIndex_full = (loadTimes_full - 1) * maxThreadNum_full + i;
            if (currIndex_full < fullList.size()) {
                loadFullVideo(currIndex_full);
            }
        }
    }

    public static void loadFullVideo(int index) {
        if (!canShowAd) {
            Log.e(TAG, "用户今日请求广告次数已超过上限，不再请求广告");
            return;
        }
        if (fullList == null || index >= fullList.size()) {
            Log.e(TAG_Full, "视频列表为空或全部请求完");
            return;
        }
        AdBean bean = fullList.get(index);
        if (bean == null) {
            return;
        }

        if (!bean.isValid()) {
            Log.i(TAG_Full, "无效广告位：" + bean.toString());
            onAdLoadFailHandler(bean);
            return;
        }

        for (AdBean adBean : cacheFullAdInfoList) {
            if (adBean.getPlatform().equals(bean.getPlatform()) && adBean.getAdId().equals(bean.getAdId())) {
                Log.e(TAG_Full, "广告位已加载,跳过：" + bean.toString());
                onAdLoadFailHandler(bean);
                return;
            }
        }

        Log.i(TAG_Full, "请求广告信息：" + bean.toString());

        switch (bean.getPlatform()) {
            case CSJ:
                if (!isCSJOpen) {
                    Log.e(TAG_Full, "csj 已停用");
                    onAdLoadFailHandler(bean);
                    return;
                }
                TTAdControl.getInstance().loadFullVideoAd(bean);
                break;
            case GM:
                if (!isGMOpen) {
                    Log.e(TAG_Full, "gm 已停用");
                    onAdLoadFailHandler(bean);
                    return;
                }
                GMControl.loadItFullAd(LocalDataMgr.sCompatActivity, bean);
                break;
            case MT:
                if (!isMTOpen) {
                    Log.e(TAG_Full, "mintegral 已停用");
                    onAdLoadFailHandler(bean);
                    return;
                }
                MTAdControl.getInstance().loadFullVideoAd(MyApplication.getContext(), bean);
                break;
            case SM:
                if (!isSMOpen) {
                    Log.e(TAG_Full, "sigmob 已停用");
                    onAdLoadFailHandler(bean);
                    return;
                }
                SIGAdControl.getInstance().loadFullVideoAd(LocalDataMgr.sCompatActivity, bean);
                break;
            case YLH:
                if (!isYLHOpen) {
                    Log.e(TAG_Full, "ylh 已停用");
                    onAdLoadFailHandler(bean);
                    return;
                }
                YLHAdControl.getInstance().loadFullVideoAd(LocalDataMgr.sCompatActivity, bean);
                break;
            case KS:
                if (!isKSOpen) {
                    Log.e(TAG_Full, "ks 已停用");
                    onAdLoadFailHandler(bean);
                    return;
                }
                KSAdControl.getInstance().loadFullVideoAd(bean);
                break;
            default:
                Log.e(TAG_Full, "未知广告平台，跳过请求下一个：" + bean.toString());
                onAdLoadFailHandler(bean);
                return;
        }
        // 广告位信息动作上报
        NetWorkUtil.postADEvent(bean, AD_ACTION_REQ);
    }


    /**
     * 播放广告
     */
    public static void showFullVideoAd(Activity activity, AdFullVideoListener listener) {
        Log.i(TAG_Full, "showFullVideoAd");
        if (!canShowAd) {
            Log.i(TAG_Full, "canShowAd == false return");
            if (listener != null) {
                listener.end();
            }
            return;
        }

        if (activity == null) {
            Log.i(TAG_Full, "Activity == null return");
            if (listener != null) {
                listener.end();
            }
            return;
        }

        mAdFullVideoListener = listener;

        // When nothing is cached, the listener is ended and cleared straight away, so the caller
        // can go on without waiting for an ad.
        if (cacheFullAdList.isEmpty() || cacheFullAdInfoList.isEmpty()) {
            reLoadFullAds();
            Log.i(TAG_Full, "cache == null reload and return");
            if (mAdFullVideoListener != null) {
                mAdFullVideoListener.end();
                mAdFullVideoListener = null;
            }
            return;
        }

        for (AdBean adBean : cacheFullAdInfoList) {
            Log.i(TAG_Full, "已缓存的视频信息:" + adBean.toString());
        }

        // Same pick-the-head rule as the reward cache. Here an unrecognised ad type is also
        // dropped, and the next one is tried.
        Object adObject = cacheFullAdList.get(0);
        AdBean adInfoEntity = cacheFullAdInfoList.get(0);
        if (adObject != null) {
            Log.i(TAG_Full, "播放的视频信息:" + adInfoEntity.toString());
            if (adObject instanceof WindInterstitialAd) {
                WindInterstitialAd ad = (WindInterstitialAd) adObject;
                if (ad.isReady()) {
                    ad.show(activity, null);
                } else {
                    removeCachedFullAd(adInfoEntity);
                    showFullVideoAd(activity, listener);
                }
            } else if (adObject instanceof TTFullScreenVideoAd) {
                ((TTFullScreenVideoAd) adObject).showFullScreenVideoAd(activity);
            } else if (adObject instanceof GMInterstitialFullAd) {
                GMControl.showItFullAd(activity, (GMInterstitialFullAd) adObject, adInfoEntity);
            } else if (adObject instanceof UnifiedInterstitialAD) {
                ((UnifiedInterstitialAD) adObject).showFullScreenAD(activity);
            } else if (adObject instanceof MBInterstitialVideoHandler) {
                MBInterstitialVideoHandler handler = (MBInterstitialVideoHandler) adObject;
                if (handler.isReady()) {
                    handler.show();
                } else {
                    removeCachedFullAd(adInfoEntity);
                    showFullVideoAd(activity, listener);
                }
            } else if (adObject instanceof KsFullScreenVideoAd){
                ((KsFullScreenVideoAd) adObject).showFullScreenVideoAd(activity, new KsVideoPlayConfig.Builder().showLandscape(false).videoSoundEnable(true).build());
            } else {
                removeCachedFullAd(adInfoEntity);
                showFullVideoAd(activity, listener);
            }
        } else {
            Log.e(TAG_Full, "当前播放的视频信息为空，跳过播放下一个");
            removeCachedFullAd(adInfoEntity);
            showFullVideoAd(activity, listener);
        }
    }

    /**
     * 通过ID获取广告位
     */
    public static AdBean getFullBeanFormId(String id) {
        if (fullList == null || fullList.isEmpty()) {
            return null;
        } else if(TextUtils.isEmpty(id)){
            return null;
        }
        for (AdBean bean : fullList) {
            if (bean.getAdId().equals(id)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * 已播放 移除缓存广告
     */
    private static void removeCachedFullAd(AdBean bean) {
        if (cacheFullAdInfoList == null || cacheFullAdInfoList.isEmpty()) {
            return;
        }
        // Matched with indexOf, so it uses AdBean equality. removeCachedRewardAd matches on adId
        // alone.
        int index = cacheFullAdInfoList.indexOf(bean);
        Log.i(TAG_Full, "删除缓存广告 " + bean.toString());
        if (index >=0 && cacheFullAdInfoList.size() > index) {
            cacheFullAdList.remove(index);
            cacheFullAdInfoList.remove(index);
        }

        for (AdBean adBean : cacheFullAdInfoList) {
            Log.i(TAG_Full, "剩余缓存的视频信息:" + adBean.toString());
        }
    }

    // 开屏 广告
    public static List<AdBean> splashList = null;
    public static int splashIndex = 0;

    public static void setSplashFl(FrameLayout fl) {
        mSplashFl = fl;
    }

    public static boolean canSkip = true;

    public static void showSplash() {
        if (splashList == null || splashList.isEmpty()) {
            Log.e(TAG_Splash, "未加载到广告，不再请求");
            intoGame();
            return;
        }
        if (splashIndex < splashList.size()) {
            canSkip = false;
            AdBean mSplashAdBean = splashList.get(splashIndex);
            // The index moves forward before validation, so any failure that calls back into
            // showSplash tries the next slot. When all slots are used up, the game is entered.
            ++splashIndex;
            if (!mSplashAdBean.isValid()) {
                Log.i(TAG_Splash, "无效广告位：" + mSplashAdBean.toString());
                onAdLoadFailHandler(mSplashAdBean);
                return;
            }
            switch (mSplashAdBean.getPlatform()) {
                case CSJ:
                    if (!isCSJOpen) {
                        Log.e(TAG_Splash, "csj 已停用");
                        onAdLoadFailHandler(mSplashAdBean);
                        return;
                    }
                    TTAdControl.getInstance().showSplash(mSplashAdBean);
                    break;
                case GM:
                    if (!isGMOpen) {
                        Log.e(TAG_Splash, "gm 已停用");
                        onAdLoadFailHandler(mSplashAdBean);
                        return;
                    }
                    GMControl.showSplashAd(LocalDataMgr.sCompatActivity, mSplashAdBean);
                    break;
                case KS:
                    if (!isKSOpen) {
                        Log.e(TAG_Splash, "ks 已停用");
                        onAdLoadFailHandler(mSplashAdBean);
                        return;
                    }
                    KSAdControl.getInstance().showSplash(LocalDataMgr.sCompatActivity, mSplashAdBean);
                    break;
                case YKY:
                    if (!isYKYOpen) {
                        Log.e(TAG_Splash, "yky 已停用");
                        onAdLoadFailHandler(mSplashAdBean);
                        return;
                    }
                    YKYAdControl.getInstance().showSplashAd(LocalDataMgr.sCompatActivity, mSplashAdBean);
                    break;
                case YLH:
                    if (!isYLHOpen) {
                        Log.e(TAG_Splash, "ylh 已停用");
                        onAdLoadFailHandler(mSplashAdBean);
                        return;
                    }
                    YLHAdControl.getInstance().showSplash(LocalDataMgr.sCompatActivity, mSplashAdBean);
                    break;
                case MT:
                    if (!isMTOpen) {
                        Log.e(TAG_Splash, "mintegral 已停用");
                        onAdLoadFailHandler(mSplashAdBean);
                        return;
                    }
                    MTAdControl.getInstance().showSplash(mSplashAdBean);
                    break;
                case SM:
                    if (!isSMOpen) {
                        Log.e(TAG_Splash, "sigmob 已停用");
                        onAdLoadFailHandler(mSplashAdBean);
                        return;
                    }
                    SIGAdControl.getInstance().showSplash(LocalDataMgr.sCompatActivity, mSplashAdBean);
                    break;
                default:
                    onAdLoadFailHandler(mSplashAdBean);
                    return;
            }
            Log.i(TAG_Splash, "请求广告信息：" + mSplashAdBean.toString());
            NetWorkUtil.postADEvent(mSplashAdBean, AD_ACTION_REQ);
        } else {
            Log.e(TAG_Splash, "未加载到广告，不再请求");
            intoGame();
        }
    }

    // 全屏互动视频 ---------------------------------------------------------------

    public static List<AdBean> interactionList = null;
    public static int interactionRate = 2;
    public static int showInteractionTimes = 0;
    private static Activity interactionActivity = null;
    private static int interactionAdIndex = 0;

    public static boolean canShowInteractionAd() {
        // Returns true on every interactionRate-th call: with rate 2, on calls 2, 4, 6 and so on.
        // interactionRate must not be 0.
        if(++showInteractionTimes % interactionRate == 0) {
            return true;
        }
        return false;
    }

    public static void showInteractionAd(Activity activity) {
        interactionActivity = activity;
        loadInteractionAd();
    }

    public static void hideInteractionAd() {
        interactionActivity = null;
        interactionAdIndex = 0;
    }

    private static void loadInteractionAd() {
        if (interactionActivity == null) {
            return;
        }
        if (interactionList == null || interactionList.isEmpty()) {
            Log.e(TAG_Interaction, "未加载到广告，不再请求");
            return;
        }
        // The index wraps around, so each call starts where the last one stopped.
        // onAdLoadFailHandler stops trying once the index reaches the end of the list.
        if (interactionAdIndex >= interactionList.size()) {
            interactionAdIndex = 0;
        }

        AdBean adBean = interactionList.get(interactionAdIndex);
        ++interactionAdIndex;
        if (!adBean.isValid()) {
            Log.i(TAG_Interaction, "无效广告位：" + adBean.toString());
            onAdLoadFailHandler(adBean);
            return;
        }
        Log.i(TAG_Interaction, "请求广告信息：" + adBean.toString());
        switch (adBean.getPlatform()) {
            case CSJ:
                if (!isCSJOpen) {
                    Log.e(TAG_Interaction, "csj 已停用");
                    onAdLoadFailHandler(adBean);
                    return;
                }
                TTAdControl.getInstance().showInteraction(interactionActivity, adBean);
                break;
            case KS:
                if (!isKSOpen) {
                    Log.e(TAG_Interaction, "ks 已停用");
                    onAdLoadFailHandler(adBean);
                    return;
                }
                KSAdControl.getInstance().showInteraction(interactionActivity, adBean);
                break;
            case YLH:
                if (!isYLHOpen) {
                    Log.e(TAG_Interaction, "ylh 已停用");
                    onAdLoadFailHandler(adBean);
                    return;
                }
                YLHAdControl.getInstance().showInteraction(interactionActivity, adBean);
                break;
            default:
                onAdLoadFailHandler(adBean);
                return;
        }
        NetWorkUtil.postADEvent(adBean, AD_ACTION_REQ);
    }

    // ---------------------------------------------------------
    // -- 以下是广告回调处理

    /* 广告资源返回处理 */
    public static void onAdCacheHandler(Object adObj, AdBean adBean) {
        if (adBean == null) {
            return;
        }

        adBean.setHadClick(false);
        Log.i(TAG_CallBack, "广告返回成功 " + adBean.toString());
        NetWorkUtil.postADEvent(adBean, AD_ACTION_RETURN);
        switch (adBean.getType()) {
            case Reward:
                // returnNum is counted before the duplicate check, so a repeated success still
                // counts towards finishing the batch.
                ++returnNum;
                if (cacheRewardAdInfoList.contains(adBean)) {
                    return;
                }
                // 得到广告位信息后按价格排列 降序
                boolean hadInsert = false;
                for (AdBean info : cacheRewardAdInfoList) {
                        if (adBean.getPrice() >= info.getPrice()) {
                            int index = cacheRewardAdInfoList.indexOf(info);
                            // cacheRewardAdInfoList and cacheRewardAdList are parallel lists:
                            // entry i of one describes entry i of the other. Every insert and
                            // remove must touch both at the same index.
                            cacheRewardAdInfoList.add(index, adBean);
                            cacheRewardAdList.add(index, adObj);
                            hadInsert = true;
                            break;
                        }
                    }

                if (!hadInsert) {
                    cacheRewardAdInfoList.add(adBean);
                    cacheRewardAdList.add(adObj);
                }

                Log.i(TAG_Reward, "返回结果：成功 结果数：" + returnNum + " - 总结果数：" + totalReturnNum
                        + " 缓存数：" + cacheRewardAdList.size() + " - 总缓存数：" + maxCacheNum
                        + " 广告位下标：" + rewardList.indexOf(adBean) + " 广告位信息：" + adBean.toString());

                Log.i(TAG_Reward, "缓存个数 =" + cacheRewardAdList.size() + " 总缓存个数=" + maxCacheNum);
                // The reload runs only when every request in the current batch has answered
                // (returnNum == totalReturnNum). The 100 ms delay lets this callback return first.
                // A no-argument Handler binds to the calling thread's Looper, so this callback
                // must arrive on a thread that has one.
                if (cacheRewardAdList.size() < maxCacheNum) {
                    if (returnNum == totalReturnNum) {
                        Log.i(TAG_Reward, "isLoading = false 1");
                        isLoading = false;
                        // 继续请求广告
                        new Handler().postDelayed(() -> {
                            reLoadRewardAds();
                        }, 100);
                    }
                } else {
                    if (returnNum == totalReturnNum) {
                        Log.i(TAG_Reward, "isLoading = false 2");
                        isLoading = false;
                        Log.i(TAG_Reward, "请求完成，所用时间=" + (System.currentTimeMillis() - startTime) + "ms");
                    }
                }
                break;
            case Full:
                ++returnNum_full;
                if (cacheFullAdInfoList.contains(adBean)) {
                    return;
                }
                boolean hadFullInsert = false;
                for (AdBean info : cacheFullAdInfoList) {
                    if (adBean.getPrice() >= info.getPrice()) {
                        int index = cacheFullAdInfoList.indexOf(info);
                        cacheFullAdInfoList.add(index, adBean);
                        cacheFullAdList.add(index, adObj);
                        hadFullInsert = true;
                        break;
                    }
                }
                if (!hadFullInsert) {
                    cacheFullAdInfoList.add(adBean);
                    cacheFullAdList.add(adObj);
                }
                Log.i(TAG_Full, "返回结果：成功 结果数：" + returnNum_full + " - 总结果数：" + totalReturnNum_full
                        + " 缓存数：" + cacheFullAdList.size() + " - 总缓存数：" + maxCacheNum_full
                        + " 广告位下标：" + fullList.indexOf(adBean) + " 广告位信息：" + adBean.toString());
                if (cacheFullAdList.size() < maxCacheNum_full) {
                    if (returnNum_full == totalReturnNum_full) {
                        // 继续请求广告
                        reLoadFullAds();
                    }
                } else {
                    Log.i(TAG_Full, "请求完成，所用时间=" + (System.currentTimeMillis() - startTime_full) + "ms");
                }
                break;
        }
    }

    // 广告请求失败
    public static void onAdLoadFailHandler(AdBean adBean) {
        if (adBean == null) {
            Log.e(TAG, "请求失败，广告信息为空");
            return;
        }

        Log.i(TAG_CallBack, "广告返回失败 " + adBean.toString());
        switch (adBean.getType()) {
            case Reward:
                ++returnNum;
                Log.e(TAG_Reward, "返回结果：失败 结果数：" + returnNum + " - 总结果数：" + totalReturnNum
                        + " 缓存数：" + cacheRewardAdList.size() + " - 总存数：" + maxCacheNum
                        + " 广告位下标：" + rewardList.indexOf(adBean) + " 广告位信息：" + adBean.toString());
                if (cacheRewardAdList.size() < maxCacheNum) {
                    // When a whole batch has answered and the cache is still short, the next batch
                    // is requested. Once rewardList is used up, the whole list is tried again from
                    // index 0, up to repeatNum times (once by default).
                    if (returnNum == totalReturnNum) {
                        // 如果还有位置 继续请求后面的广告
                        if (currRewardIndex < (rewardList.size() - 1)) {
                            loadRewardAds();
                            return;
                        } else {
                            Log.e(TAG_Reward, "广告加载失败 全部请求完成，未获取任何广告");
                            if (currRepeatNum < repeatNum) {
                                ++currRepeatNum;
                                loadTimes = 0;
                                loadRewardAds();
                                return;
                            }
                            Log.i(TAG_Reward, "isLoading = false 3");
                            isLoading = false;
                            Log.e(TAG_Reward, "请求完成，所用时间=" + (System.currentTimeMillis() - startTime) + "ms");
                        }
                    }
                } else {
                    if (returnNum == totalReturnNum) {
                        Log.i(TAG_Reward, "isLoading = false 4");
                        isLoading = false;
                        Log.i(TAG_Reward, "请求完成，所用时间=" + (System.currentTimeMillis() - startTime) + "ms");
                    }
                }
                break;
            case Full:
                ++returnNum_full;
                Log.e(TAG_Full, "返回结果：失败 结果数：" + returnNum_full + " - 总结果数：" + totalReturnNum_full
                        + " 缓存数：" + cacheFullAdList.size() + " - 总存数：" + maxCacheNum_full
                        + " 广告位下标：" + fullList.indexOf(adBean) + " 广告位信息：" + adBean.toString());
                // Unlike the reward branch, this checks that the batch is complete before checking
                // the cache size. Nothing here ends a loading round, because full loads have no
                // isLoading flag.
                if (returnNum_full == totalReturnNum_full) {
                    if (cacheFullAdList.size() < maxCacheNum_full) {
                        // 如果还有位置 继续请求后面的广告
                        if (currIndex_full < fullList.size() - 1) {
                            loadFullAds();
                            return;
                        } else {
                            Log.e(TAG_Full, "广告加载失败 全部请求完成，未获取任何广告");
                            if (currRepeatNum_full < repeatNum_full) {
                                ++currRepeatNum_full;
                                loadTimes_full = 0;
                                loadFullAds();
                            }
                        }
                    }
                }
                break;
            case Banner:
                Log.e(TAG_Banner, "请求失败，请求下一个");
                ++bannerIndex;
                loadBanner();
                break;
            case Native:
                Log.e(TAG_Native, "请求失败，请求下一个");
                ++nativeIndex;
                loadNative();
                break;
            case Splash:
                Log.e(TAG_Splash, "请求失败，请求下一个");
                showSplash();
                break;
            case Interaction:
                if (interactionAdIndex == interactionList.size()) {
                    Log.e(TAG_Interaction, "全部请求失败");
                } else {
                    Log.e(TAG_Interaction, "请求失败，请求下一个");
                    loadInteractionAd();
                }
                break;
        }
    }

    // 广告需要从缓存中移除
    public static void onAdRemoveCacheHandler(AdBean adBean) {
        if (adBean == null) {
            return;
        }
        Log.i(TAG_CallBack, "移除广告 " + adBean.toString());
        switch (adBean.getType()) {
            case Reward:
                removeCachedRewardAd(adBean);
                break;
            case Full:
                removeCachedFullAd(adBean);
                break;
        }
    }

    // 广告播放
    public static void onAdShowHandler(AdBean adBean) {
        if (adBean == null) {
            return;
        }
        Log.i(TAG_CallBack, "展示广告:" + adBean.toString());
        NetWorkUtil.postADEvent(adBean, AD_ACTION_REVEAL);
        // Set for every type and reset in default, so banner and native shows leave it false.
        playingVideoAd = true;
        switch (adBean.getType()) {
            case Reward:
                MyApplication.stopBgm();

                if (adBean.getPlatform().contains(YLB)) {
                    addTodayYLBNum();
                }

                // 全屏视频播放需要服务器返回结果
                if (adBean.getAdType().equals(Full)) {
                    // A full-type slot played as a reward is marked as earned but with no platform
                    // result. That sends returnIsGetReward through the server report when the ad
                    // closes.
                    recordIsGetReward(true, false);
                }
                if (sAdRewardVideoListener != null) {
                    sAdRewardVideoListener.showAd();
                }
                // Clears the last detected install, then starts polling for a new one tied to this
                // ad.
                newAppInfo = null;
                newAppAdBean = adBean;
                // Polling runs only while a reward ad is showing. It is stopped when that ad
                // closes.
                startListenerNewInstallApp();
                break;
            case Full:
                MyApplication.stopBgm();
                if (mAdFullVideoListener != null) {
                    mAdFullVideoListener.end();
                    mAdFullVideoListener = null;
                }
                break;
            case Splash:
                LogUtil.i("开屏展示");
                EventBus.getDefault().post(new MessageEvent(5));
                break;
            case Draw:
                MyApplication.stopBgm();
                break;
            case Interaction:
                // A shown ad resets the index, so the next showInteractionAd starts from the first
                // slot.
                interactionAdIndex = 0;
                MyApplication.stopBgm();
                break;
            default:
                playingVideoAd = false;
                break;
        }
    }

    public static void onAdClickHandler(AdBean adBean) {
        if (adBean == null) {
            return;
        }
        if (adBean.getType().equals(Reward)) {
            for (AdBean adinfo : cacheRewardAdInfoList) {
                Log.i(TAG_CallBack, "已有的广告信息 " + adinfo.toString());
            }
            AdBean cachedBean = null;
            // Platforms that report a separate GroMore id are looked up in the cache by that id
            // instead of adId.
            if (TextUtils.isEmpty(adBean.getGroMoreAdId())) {
                cachedBean = getBeanFromCacheById(adBean.getAdId());
            } else {
                cachedBean = getBeanFromCacheById(adBean.getGroMoreAdId());
            }

            if (cachedBean != null) {
                // hadClick is reset when the ad is cached, so only the first click on a given
                // cached ad counts towards the daily click cap.
                if (cachedBean.isHadClick()) {
                    Log.i(TAG_CallBack, "重复点击广告 " + adBean.toString());
                    return;
                }
                cachedBean.setHadClick(true);
                ++dailyClickTimes;
                SharedPreferencesUtil.putInt("DailyClickTimes", dailyClickTimes);
                Log.e(TAG_APP, "dailyClickTimes=" + dailyClickTimes);
                // Reaching the click cap stops all further ad loading and playing for the rest of
                // the session.
                if (dailyClickTimes >= mAdInfoEntity.getMaxClickNum()) {
                    Log.e(TAG_APP, "点击次数限制无法再观看广告");
                    canShowAd = false;
                }
            }
        }
        Log.i(TAG_CallBack, "点击广告 " + adBean.toString());
        NetWorkUtil.postADEvent(adBean, AD_ACTION_CLICK);
    }

    public static void onAdClosedHandler(AdBean adBean) {
        if (adBean == null) {
            return;
        }
        Log.i(TAG_CallBack, "关闭广告 " + adBean.toString());
        switch (adBean.getType()) {
            // Order on close: free the cache slot, top up the cache, resume music, settle the
            // reward, stop install polling, then count the view. newAppInfo keeps its value after
            // polling stops, so the reward callback can still see it.
            case Reward:
                playingVideoAd = false;
                removeCachedRewardAd(adBean);
                // 小于最大缓存数量 请求新的广告
                if (cacheRewardAdList.size() < maxCacheNum) {
                    reLoadRewardAds();
                }
                // 播放音乐
                MyApplication.startBgm();
                // 判断是否获取奖励
                returnIsGetReward(adBean);
                // 停止监听安装新应用
                stopListenerNewInstallApp();

                // 记录看视频次数
                recordVideoNumber();
                break;
            case Full:
                playingVideoAd = false;
                removeCachedFullAd(adBean);
                // 小于最大缓存数量 请求新的广告
                if (cacheFullAdList.size() < maxCacheNum) {
                    reLoadFullAds();
                }
                // 播放音乐
                MyApplication.startBgm();
                if (mAdFullVideoListener != null) {
                    mAdFullVideoListener.end();
                    mAdFullVideoListener = null;
                }
                break;
            case Splash:
                intoGame();
                break;
            case Draw:
                MyApplication.startBgm();
                // 判断是否获取奖励
                returnIsGetReward(adBean);
                break;
            case Interaction:
                playingVideoAd = false;
                MyApplication.startBgm();
                break;
        }
    }

    private static void recordVideoNumber() {
        // Reads the persisted total, adds 1 and stores it. The flag is written once, the first
        // time the total reaches the configured number.
        LocalDataMgr.WatchRewardNumber = SharedPreferencesUtil.getInt("WatchRewardNumber", 0);
        LocalDataMgr.WatchRewardNumber++;
        SharedPreferencesUtil.putInt("WatchRewardNumber", LocalDataMgr.WatchRewardNumber);
        LogUtil.i("看视频次数=" + LocalDataMgr.WatchRewardNumber+", 巨量上报次数="+mAdInfoEntity.getPostJLRegisterAdNumber());
        // 看视频次数达到上报次数后记录标记
        boolean hadPostRegister = SharedPreferencesUtil.getBoolean("HadPostJLRegister", false);
        if (LocalDataMgr.WatchRewardNumber >= mAdInfoEntity.getPostJLRegisterAdNumber() && !hadPostRegister) {
            SharedPreferencesUtil.putBoolean("HadPostJLRegister", true);
        }
    }

    private static int dailyOpenTimes = 0;

    public static void onOpenHandler() {
        ++dailyOpenTimes;
        SharedPreferencesUtil.putInt("DailyOpenTimes", dailyOpenTimes);
        Log.e(TAG_APP, "dailyOpenTimes=" + dailyOpenTimes);
        // Reaching the download cap stops all further ad loading for the session. The persisted
        // count is checked again on the next config load.
        if (dailyOpenTimes >= mAdInfoEntity.getMaxDownloadNum()) {
            Log.e(TAG_APP, "限制无法再观看广告");
            canShowAd = false;
        }
    }

    private static int dailyClickTimes = 0;

    private static PackageInfo newAppInfo = null;
    private static AdBean newAppAdBean = null;


    public static PackageInfo getNewAppInfo() {
        return newAppInfo;
    }

    private static Timer sCheckNewAppTimer = null;

    /**
     * 展示广告后监听安装新应用
     */
    private static void startListenerNewInstallApp() {
        // Any earlier polling timer is cancelled first. refreshOldList takes a snapshot that
        // getNewApp compares against.
        stopListenerNewInstallApp();
        AppUtils.refreshOldList();
        sCheckNewAppTimer = new Timer(); // 创建定时任务
        final TimerTask checkTask = new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer thread once a second, starting at once. The first new
                // package found stops the polling, counts as one open towards the daily download
                // cap, and is queued (one entry per package name) to watch for its first launch.
                newAppInfo = AppUtils.getNewApp();
                if(newAppInfo != null) {
                    Log.e(TAG_APP, "安装了新应用");
                    NetWorkUtil.postADEvent(newAppAdBean, AD_ACTION_INSTALL);
                    stopListenerNewInstallApp(); // 停止定时任务
                    onOpenHandler();
                    boolean hadAdd = false;
                    // The usage timer's thread walks and trims the same list.
                    synchronized (needOpenAppInfoList) {
                        for (PackageInfo info : needOpenAppInfoList) {
                            if (info.packageName.equals(newAppInfo.packageName)) {
                                hadAdd = true;
                                break;
                            }
                        }
                        if (!hadAdd) {
                            needOpenAppInfoList.add(newAppInfo);
                        }
                    }
                }
            }
        };
        sCheckNewAppTimer.schedule(checkTask, 0, 1000); //每一秒执行一次
    }

    private static void stopListenerNewInstallApp() {
        if(sCheckNewAppTimer != null) {
            sCheckNewAppTimer.cancel();
        }
    }


    // 自动监听打开刚刚安装的新应用列表
    private static List<PackageInfo> needOpenAppInfoList = new ArrayList<>();
    private static List<UsageStats> mUsageStatsList;
    private static String lastApp = "";

    private static void startListenerOpenApp(Context context) {
        UsageStatsManager lUsageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        // Polls once a second for the lifetime of the process. Each tick looks only at the last
        // 1000 ms of usage stats. An empty or null result skips the tick.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (needOpenAppInfoList.isEmpty()) {
                    return;
                }
                long ts = System.currentTimeMillis();
                mUsageStatsList = lUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, ts - 1000, ts);
                if (mUsageStatsList == null || mUsageStatsList.isEmpty()) return;

                SortedMap<Long, UsageStats> usageStatsMap = new TreeMap<Long, UsageStats>();
                for (UsageStats usageStats : mUsageStatsList) {
                    // The map is keyed by last-used time, so the last key is the most recently
                    // used package. Packages with the same timestamp overwrite each other.
                    usageStatsMap.put(usageStats.getLastTimeUsed(), usageStats);
                }
                if (!usageStatsMap.isEmpty()) {
                    lastApp = usageStatsMap.get(usageStatsMap.lastKey()).getPackageName();
                    synchronized (needOpenAppInfoList) {
                        Iterator<PackageInfo> iterator = needOpenAppInfoList.iterator();
                        while (iterator.hasNext()) {
                            PackageInfo info = iterator.next();
                            Log.i(TAG_APP, "待打开的应用:" + info.packageName);
                            // A queued app is removed once it shows up as the most recently used
                            // package.
                            if (lastApp.equals(info.packageName)) {
                                Log.i(TAG_APP, "已打开");
                                iterator.remove();
                            }
                        }
                    }
                }
            }
        }, 0, 1000);
    }

    private static boolean checkPermission(Context context) {
        try {
            // Reports whether usage access is granted for this app's uid.
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return true;
        }
    }

    private static void getPermission(Activity activity) {
        // Opens the system usage-access settings page for this package.
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        Uri uri = Uri.parse("package:" + MyApplication.getContext().getPackageName());
        intent.setData(uri);
        activity.startActivityForResult(intent, 7745);
    }

}
