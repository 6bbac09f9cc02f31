/*
 * Declares the app's HTTP endpoints as a Retrofit service interface: every method issues a GET,
 * and all but getAdJson take their query parameters from one Map that Retrofit appends to the path
 * as query pairs. Each method returns a Retrofit Call that sends nothing until executed or
 * enqueued; bodies are converted into entity classes, String or JsonObject by the converters of
 * the creating Retrofit instance, while getAdJson keeps the raw ResponseBody. The interface holds
 * no state; the base URL comes from that Retrofit instance.
 */
package com.rentebex.fktyt.network;

import com.google.gson.JsonObject;
import com.rentebex.fktyt.entitys.BaseEntity;
import com.rentebex.fktyt.entitys.DownloadEntity;
import com.rentebex.fktyt.entitys.ReliveBean;
import com.rentebex.fktyt.entitys.SimulateCallBackEntity;
import com.rentebex.fktyt.entitys.UpdateEntity;
import com.rentebex.fktyt.entitys.UserAdEntity;
import com.rentebex.fktyt.entitys.UserInfoEntity;
import com.rentebex.fktyt.entitys.WithdrawHistoryEntity;
import com.rentebex.fktyt.entitys.WithdrawerListEntity;
import com.rentebex.fktyt.entitys.WxTokenCodeEntity;
import com.rentebex.fktyt.entitys.WxUserInfoEntity;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface NetApi {

    /**
     * 获取机器人列表
     */
    @GET("/Api/ApiInfo/wxGroupUser?")
    Call<BaseEntity> getRobotList(@QueryMap Map<String, String> paramsMap);

    /**
     * 获取当前用户信息
     */
    @GET("Api/ApiInfo?")
    Call<BaseEntity> refreshUserInfo(@QueryMap Map<String, String> paramsMap);

    /**
     * 登陆
     */
    @GET("Api/ApiLogin?")
    Call<UserInfoEntity> login(@QueryMap Map<String, String> paramsMap);

    /**
     * 提现金额
     */
    @GET("Api/ApiWithDraw/amount?")
    Call<UserInfoEntity> withdraw(@QueryMap Map<String, String> paramsMap);

    /**
     * 用户答题
     */
    @GET("Api/ApiQuestion/result?")
    Call<UserInfoEntity> postAnswer(@QueryMap Map<String, String> paramsMap);

    /**
     * 获取红包配置
     */
    @GET("Api/ApiConfig/config?")
    Call<BaseEntity> getRedBagConfig(@QueryMap Map<String, String> paramsMap);

    /**
     * 答对5题奖励
     */
    @GET("/Api/ApiQuestion/_r?")
    Call<UserInfoEntity> getRight5(@QueryMap Map<String, String> paramsMap);

    /**
     * 提现列表
     */
    @GET("Api/ApiWithDraw/getList?")
    Call<WithdrawerListEntity> getWithdrawList(@QueryMap Map<String, String> paramsMap);

    /**
     * 提现历史列表
     */
    @GET("Api/ApiWithDraw/userWithdrawList?")
    Call<WithdrawHistoryEntity> getWithdrawHistory(@QueryMap Map<String, String> paramsMap);

    /**
     * 广告统计
     */
    @GET("/Api/ApiInfo/AdReqCount?")
    Call<UserAdEntity> getUserAdCount(@QueryMap Map<String, String> paramsMap);

    /**
     * 游戏广告后台统计
     */
    @GET("Api/ApiAdPv?")
    Call<String> postAdEvent(@QueryMap Map<String, String> paramsMap);

    /**
     * 用户事件统计
     */
    @GET("Api/ApiEvent?")
    Call<String> postEvent(@QueryMap Map<String, String> paramsMap);

    /**
     * 日活统计
     */
    @GET("Api/ApiPv/?")
    Call<String> dayLive(@QueryMap Map<String, String> paramsMap);

    /**
     * 复活
     */
    @GET("Api/ApiQuestion/revive?")
    Call<ReliveBean> relive(@QueryMap Map<String, String> paramsMap);

    /**
     * 任务
     */
    @GET("Api/ApiMission/setMission?")
    Call<UserInfoEntity> getTask(@QueryMap Map<String, String> paramsMap);

    /**
     * 红包双倍领取
     */
    @GET("Api/ApiReward/multi?")
    Call<UserInfoEntity> doubleGet(@QueryMap Map<String, String> paramsMap);

    /**
     * 任务领取 双倍领取
     */
    @GET("Api/ApiReward/mission_multi?")
    Call<UserInfoEntity> doubleGetTask(@QueryMap Map<String, String> paramsMap);

    /**
     * 检查更新
     */
    @GET("Api/ApiVersion?")
    Call<UpdateEntity> checkUpdate(@QueryMap Map<String, String> paramsMap);

    /**
     * 反馈
     */
    @GET("Api/ApiFeedBack/add?")
    Call<JsonObject> suggest(@QueryMap Map<String, String> paramsMap);

    /**
     * 绑定微信
     */
    @GET("Api/ApiBind/wx?")
    Call<UserInfoEntity> wxBind(@QueryMap Map<String, String> paramsMap);

    /**
     * 幸运优惠
     */
    @GET("Api/ApiLucky?")
    Call<UserInfoEntity> getLucky(@QueryMap Map<String, String> paramsMap);

    /**
     * 通过微信授权成功后获取的Code,获取授权凭证
     */
    @GET("sns/oauth2/access_token?")
    Call<WxTokenCodeEntity> getWxToken(@QueryMap Map<String, String> paramsMap);

    /**
     * 获取微信授权用户信息
     */
    @GET("sns/userinfo?")
    Call<WxUserInfoEntity> getWxUserInfo(@QueryMap Map<String, String> paramsMap);

    /**
     * 广告奖励回调
     */
    @GET("/Api/ApiReward/?")
    Call<SimulateCallBackEntity> rewardCallBack(@QueryMap Map<String, String> paramsMap);

    /**
     * 获取广告配置信息
     */
    @GET("/android_ad_info/hb2_1/ad_info.json")
    Call<ResponseBody> getAdJson();

    /**
     * 获取试玩下载信息
     */
    @GET("/Api/ApiTryout?")
    Call<DownloadEntity> getDownloadInfo(@QueryMap Map<String, String> paramsMap);

    /**
     * 上报下载完成
     */
    @GET("/Api/ApiTryout/downloadComplate?")
    Call<DownloadEntity> sendDownloadComplete(@QueryMap Map<String, String> paramsMap);

    /**
     * 获取Token
     */
    @GET("Api/ApiToken?")
    Call<BaseEntity> getToken(@QueryMap Map<String, String> paramsMap);
}
