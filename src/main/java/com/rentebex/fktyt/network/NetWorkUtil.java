/*
 * Wraps two Retrofit clients, one for the game server and one for the WeChat OAuth endpoints; both
 * are created lazily and deliver callbacks through a main-looper Handler. Every game-server call
 * except getAdJson starts from getParams, so the token and user id in NetDataMgr and the static
 * device fields must be set first. getToken drives the start-up chain of token, login, robot list
 * and ad counts, with each step started from the previous step's callback. getWxTokenCode chains
 * token, WeChat profile and bind the same way. Results go out through NetDataMgr fields, EventBus
 * MessageEvents, AdConfigManager and listener callbacks.
 */
package com.rentebex.fktyt.network;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rentebex.fktyt.Constants;
import com.rentebex.fktyt.MessageEvent;
import com.rentebex.fktyt.MyApplication;
import com.rentebex.fktyt.R;
import com.rentebex.fktyt.adUtils.AdConfigManager;
import com.rentebex.fktyt.entitys.AdInfoEntity;
import com.rentebex.fktyt.entitys.BaseEntity;
import com.rentebex.fktyt.entitys.RobotEntity;
import com.rentebex.fktyt.entitys.SimulateCallBackEntity;
import com.rentebex.fktyt.entitys.UpdateEntity;
import com.rentebex.fktyt.entitys.UserAdEntity;
import com.rentebex.fktyt.entitys.UserInfoData;
import com.rentebex.fktyt.entitys.UserInfoEntity;
import com.rentebex.fktyt.entitys.WithdrawHistoryEntity;
import com.rentebex.fktyt.entitys.WithdrawerListEntity;
import com.rentebex.fktyt.entitys.WxTokenCodeEntity;
import com.rentebex.fktyt.entitys.WxUserInfoEntity;
import com.rentebex.fktyt.interfaces.GetWithDrawHistoryListListener;
import com.rentebex.fktyt.interfaces.GetWithDrawListListener;
import com.rentebex.fktyt.interfaces.NetWorkResultListener;
import com.rentebex.fktyt.interfaces.Right5NetWorkResultListener;
import com.rentebex.fktyt.manager.NetDataMgr;
import com.rentebex.fktyt.utils.AppUtils;
import com.rentebex.fktyt.utils.LogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.ToIntFunction;

import okhttp3.ResponseBody;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网络请求：游戏服务器（base_url）和微信登录接口（wx_base_url）。
 * 服务器返回 code 为 1 表示成功；回调都在主线程执行。
 */
public class NetWorkUtil {
    // 设备信息（闪屏页从 WebView 读取），随每个请求上报
    public static String w = "";
    public static String h = "";
    public static String os = "";
    public static String model = "";
    public static String os_ver = "";
    public static String webkit = "";

    /**
     * Sent as the secret parameter in the code-for-token exchange in getWxTokenCode.
     */
    private static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

    /**
     * Built on first use by getApi and getWxApi and reused afterwards, so each base URL is read
     * from resources once per process.
     */
    private static NetApi sNetApi;
    private static NetApi sWxApi;

    private static NetApi getApi() {
        if (sNetApi == null) {
            sNetApi = createApi(R.string.base_url);
        }
        return sNetApi;
    }

    private static NetApi getWxApi() {
        if (sWxApi == null) {
            sWxApi = createApi(R.string.wx_base_url);
        }
        return sWxApi;
    }

    /**
     * The scalars converter is added before Gson, so String-typed replies such as those of dayLive
     * and postADEvent come back as raw text while other types fall through to Gson.
     * callbackExecutor posts every onResponse and onFailure to the main thread.
     */
    private static NetApi createApi(int baseUrlId) {
        return new Retrofit.Builder()
                .baseUrl(MyApplication.getContext().getString(baseUrlId))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(NetApi.class);
    }

    /**
     * 公共参数：token、用户id和设备信息
     */
    private static Map<String, String> getParams() {
        // A fresh HashMap on each call, so callers can add endpoint-specific keys without touching
        // other requests. Values are read at call time, so a request sent before login finishes
        // carries whatever NetDataMgr holds then.
        Map<String, String> params = new HashMap<>();
        params.put("token", NetDataMgr.Token);
        params.put("user_id", NetDataMgr.User_Id);
        params.put("w", w);
        params.put("h", h);
        params.put("os", os);
        params.put("model", model);
        params.put("os_ver", os_ver);
        params.put("webkit", webkit);
        return params;
    }

    /**
     * 有返回体时交给 onBody，网络错误或无返回体时走 onFail
     */
    private static abstract class NetCallback<T> implements Callback<T> {
        /**
         * Called only with a non-null body. onFail defaults to doing nothing, so fire-and-forget
         * calls override only onBody.
         */
        abstract void onBody(T body);

        void onFail() {
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // Retrofit gives a null body for non-2xx replies, so an HTTP error such as 500 is
            // logged with its status and then handled like a network failure.
            if (response.body() != null) {
                onBody(response.body());
            } else {
                LogUtil.e("请求失败：" + call.request().url() + " " + response.code());
                onFail();
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            LogUtil.e("请求失败：" + call.request().url() + " " + t);
            onFail();
        }
    }

    /**
     * 返回用户信息的请求：成功后服务器的用户成为当前用户，并通知界面刷新（4）
     */
    private static <T extends UserInfoEntity> void updateUser(Call<T> call, final NetWorkResultListener listener) {
        // The generic bound lets ReliveBean share this path. On code 1 the returned user replaces
        // sUserInfoBean before MessageEvent(4) is posted and success runs, so listeners already
        // see the new user.
        call.enqueue(new NetCallback<T>() {
            @Override
            void onBody(T body) {
                if (body.getCode() != 1) {
                    LogUtil.e("请求失败：" + body.getMsg());
                    listener.fail();
                    return;
                }
                NetDataMgr.sUserInfoBean = body.getData();
                EventBus.getDefault().post(new MessageEvent(4));
                listener.success();
            }

            @Override
            void onFail() {
                listener.fail();
            }
        });
    }

    /**
     * 只看成败的请求：code 为 1 时把返回体交给 success，否则（含网络错误）fail
     */
    private static <T> void checkCode(Call<T> call, ToIntFunction<T> code, Consumer<T> success, Runnable fail) {
        // code pulls out the result field, because these entity types share no base class. A body
        // with any code other than 1 and a transport failure both end in fail, so callers cannot
        // tell the two apart.
        call.enqueue(new NetCallback<T>() {
            @Override
            void onBody(T body) {
                if (code.applyAsInt(body) == 1) {
                    success.accept(body);
                } else {
                    fail.run();
                }
            }

            @Override
            void onFail() {
                fail.run();
            }
        });
    }

    public static boolean isConnected(Context context) {
        // getActiveNetworkInfo returns null when no network is active, and that counts as
        // disconnected.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 日活统计
     */
    public static void dayLive() {
        // The reply is ignored, and failures are only logged by NetCallback.
        getApi().dayLive(getParams()).enqueue(new NetCallback<String>() {
            @Override
            void onBody(String body) {
            }
        });
    }

    /**
     * 获取token，然后登录、获取机器人列表、获取广告次数（之后进入游戏）
     */
    public static void getToken() {
        // On any failure the chain stops here with only a log entry, so login and the later steps
        // never run.
        getApi().getToken(getParams()).enqueue(new NetCallback<BaseEntity>() {
            @Override
            void onBody(BaseEntity body) {
                if (body.getCode() != 1) {
                    LogUtil.e("获取token失败：" + body.getMsg());
                    return;
                }
                // Requires data to be a JSON object holding a string token; any other shape throws
                // from these accessors.
                NetDataMgr.Token = body.getData().getAsJsonObject().get("token").getAsString();
                login();
            }
        });
    }

    private static void login() {
        getApi().login(getParams()).enqueue(new NetCallback<UserInfoEntity>() {
            @Override
            void onBody(UserInfoEntity body) {
                if (body.getCode() != 1) {
                    LogUtil.e("登录失败：" + body.getMsg());
                    return;
                }
                // User_Id is set here, after the token, so every later getParams call carries
                // both.
                NetDataMgr.sUserInfoBean = body.getData();
                NetDataMgr.User_Id = body.getData().getUser_id();
                getRobotList();
            }
        });
    }

    private static void getRobotList() {
        // Unlike the earlier steps, both success and failure move on to getUserAdCount, so a
        // missing robot list does not block start-up.
        getApi().getRobotList(getParams()).enqueue(new NetCallback<BaseEntity>() {
            @Override
            void onBody(BaseEntity body) {
                if (body.getCode() == 1) {
                    Gson gson = new Gson();
                    // Re-serializes the whole envelope and parses it as RobotEntity, whose data
                    // field then takes the array out of the generic JsonElement.
                    NetDataMgr.sRobotEntity = gson.fromJson(gson.toJson(body), RobotEntity.class);
                    EventBus.getDefault().post(new MessageEvent(13));
                }
                getUserAdCount();
            }

            @Override
            void onFail() {
                getUserAdCount();
            }
        });
    }

    private static void getUserAdCount() {
        getApi().getUserAdCount(getParams()).enqueue(new NetCallback<UserAdEntity>() {
            @Override
            void onBody(UserAdEntity body) {
                // Any code other than 1 reuses onFail, so it ends the same way as a network error.
                if (body.getCode() == 1) {
                    AdConfigManager.initUserAdInfo(body.getData().getCount(), body.getData().getToday_count());
                } else {
                    onFail();
                }
            }

            @Override
            void onFail() {
                // 拿不到广告次数时不播广告，直接进入游戏
                AdConfigManager.initUserAdInfo(0, 0);
            }
        });
    }

    /**
     * 获取广告配置，失败时用本地配置
     */
    public static void getAdJson() {
        // Uses no common params and reads the body as raw text for AdConfigManager to parse. A
        // failed request hands it an empty string instead.
        getApi().getAdJson().enqueue(new NetCallback<ResponseBody>() {
            @Override
            void onBody(ResponseBody body) {
                // Stays empty if body.string() throws, which gives the same input as a failed
                // request.
                String json = "";
                try {
                    json = body.string();
                } catch (IOException e) {
                    LogUtil.e("广告配置读取失败：" + e);
                }
                AdConfigManager.getAdInfoSuccess(json);
            }

            @Override
            void onFail() {
                AdConfigManager.getAdInfoSuccess("");
            }
        });
    }

    /**
     * 广告位动作上报（请求、返回、展示、点击、安装）
     */
    public static void postADEvent(AdInfoEntity.AdBean bean, String action) {
        // Adds the slot's platform, ad id and list type to the common params; the reply is
        // ignored.
        Map<String, String> params = getParams();
        params.put("platform", bean.getPlatform());
        params.put("ad_id", bean.getAdId());
        params.put("type", bean.getType());
        params.put("action", action);
        getApi().postAdEvent(params).enqueue(new NetCallback<String>() {
            @Override
            void onBody(String body) {
            }
        });
    }

    /**
     * 平台没有给出奖励结果时，由服务器的奖励回调决定
     */
    public static void postRewardAdCallBack(AdInfoEntity.AdBean bean, final NetWorkResultListener listener) {
        Map<String, String> params = getParams();
        params.put("platform", bean.getPlatform());
        params.put("ad_id", bean.getAdId());
        // Only a reply with code 1 counts as rewarded. A different code, an HTTP error or a
        // network failure all call fail.
        checkCode(getApi().rewardCallBack(params), SimulateCallBackEntity::getCode,
                body -> listener.success(), () -> listener.fail());
    }

    /**
     * 上报答题结果，服务器答题后的用户存入 sPostedUserInfo（由界面决定何时采用）
     */
    public static void postAnswer(boolean right, int questionId, final NetWorkResultListener listener) {
        Map<String, String> params = getParams();
        params.put("question_id", String.valueOf(questionId));
        // is_right is sent as "1" or "0", not as "true" or "false".
        params.put("is_right", right ? "1" : "0");
        getApi().postAnswer(params).enqueue(new NetCallback<UserInfoEntity>() {
            @Override
            void onBody(UserInfoEntity body) {
                if (body.getCode() != 1) {
                    LogUtil.e("答题上报失败：" + body.getMsg());
                    listener.fail();
                    return;
                }
                // Unlike updateUser, this leaves sUserInfoBean untouched and posts no event.
                NetDataMgr.sPostedUserInfo = body.getData();
                listener.success();
            }

            @Override
            void onFail() {
                listener.fail();
            }
        });
    }

    /**
     * 每答对5题的奖励，success 传入本次增加的金额
     */
    public static void getRight5(final Right5NetWorkResultListener listener) {
        getApi().getRight5(getParams()).enqueue(new NetCallback<UserInfoEntity>() {
            @Override
            void onBody(UserInfoEntity body) {
                if (body.getCode() != 1) {
                    LogUtil.e("答对5题奖励失败：" + body.getMsg());
                    listener.fail();
                    return;
                }
                UserInfoData user = body.getData();
                // The gain is computed before sUserInfoBean is replaced, e.g. 1.3 now against 1.0
                // before gives about 0.3. This needs a current user, so it must run after login.
                float value = user.getAmount() - NetDataMgr.sUserInfoBean.getAmount();
                NetDataMgr.sUserInfoBean = user;
                EventBus.getDefault().post(new MessageEvent(4));
                listener.success(value);
            }

            @Override
            void onFail() {
                listener.fail();
            }
        });
    }

    /**
     * 答题红包双倍领取
     */
    public static void doubleGet(NetWorkResultListener listener) {
        // Goes through updateUser, so when success runs the user has already been replaced and
        // MessageEvent(4) posted.
        updateUser(getApi().doubleGet(getParams()), listener);
    }

    /**
     * 任务奖励双倍领取
     */
    public static void doubleGetTask(NetWorkResultListener listener) {
        updateUser(getApi().doubleGetTask(getParams()), listener);
    }

    /**
     * 答错后复活：保留连对，停留在当前题
     */
    public static void relive(int questionId, final NetWorkResultListener listener) {
        Map<String, String> params = getParams();
        params.put("question_id", String.valueOf(questionId));
        // ReliveBean extends UserInfoEntity, so the revived user flows through updateUser like the
        // other reward calls.
        updateUser(getApi().relive(params), listener);
    }

    /**
     * 领取任务奖励
     */
    public static void getTask(int id, NetWorkResultListener listener) {
        Map<String, String> params = getParams();
        params.put("id", String.valueOf(id));
        updateUser(getApi().getTask(params), listener);
    }

    /**
     * 抽奖
     */
    public static void getLucky(NetWorkResultListener listener) {
        updateUser(getApi().getLucky(getParams()), listener);
    }

    /**
     * 提现
     */
    public static void withdraw(float amount, NetWorkResultListener listener) {
        Map<String, String> params = getParams();
        // String.valueOf on a float always includes a decimal point, e.g. 0.3f is sent as "0.3"
        // and 1f as "1.0".
        params.put("amount", String.valueOf(amount));
        updateUser(getApi().withdraw(params), listener);
    }

    public static void getWithdrawList(final GetWithDrawListListener listener) {
        checkCode(getApi().getWithdrawList(getParams()), WithdrawerListEntity::getCode,
                body -> listener.success(body), () -> listener.fail());
    }

    public static void getWithdrawHistory(final GetWithDrawHistoryListListener listener) {
        checkCode(getApi().getWithdrawHistory(getParams()), WithdrawHistoryEntity::getCode,
                body -> listener.success(body), () -> listener.fail());
    }

    /**
     * 检查更新，结果存入 NetDataMgr.sUpdateEntity
     */
    public static void checkUpdate(Activity activity) {
        Map<String, String> params = getParams();
        // Sends the installed versionName, or an empty string if the package lookup fails.
        params.put("version", AppUtils.getVersionName(activity));
        getApi().checkUpdate(params).enqueue(new NetCallback<UpdateEntity>() {
            @Override
            void onBody(UpdateEntity body) {
                // sUpdateEntity keeps its previous value on any other code or on failure, and no
                // event is posted either way.
                if (body.getCode() == 1) {
                    NetDataMgr.sUpdateEntity = body.getData();
                }
            }
        });
    }

    /**
     * 微信授权后：用 code 换 access_token，取微信用户信息，再绑定到游戏服务器
     */
    public static void getWxTokenCode(String code) {
        // Built without getParams, because the WeChat endpoint takes only its own OAuth keys.
        Map<String, String> params = new HashMap<>();
        params.put("appid", Constants.WX_APP_ID);
        params.put("secret", WX_APP_SECRET);
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        getWxApi().getWxToken(params).enqueue(new NetCallback<WxTokenCodeEntity>() {
            @Override
            void onBody(WxTokenCodeEntity body) {
                // A body without access_token is treated as failure. The chain then stops with
                // only a log, as it does on a network error.
                if (TextUtils.isEmpty(body.getAccess_token())) {
                    LogUtil.e("微信授权凭证获取失败");
                    return;
                }
                getWxUserInfo(body.getAccess_token(), body.getOpenid());
            }
        });
    }

    private static void getWxUserInfo(String accessToken, String openid) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", accessToken);
        params.put("openid", openid);
        getWxApi().getWxUserInfo(params).enqueue(new NetCallback<WxUserInfoEntity>() {
            @Override
            void onBody(WxUserInfoEntity body) {
                // The openid from this profile reply, not the one from the token reply, is what
                // gets bound.
                if (TextUtils.isEmpty(body.getOpenid())) {
                    LogUtil.e("微信用户信息获取失败");
                    return;
                }
                wxBind(body);
            }
        });
    }

    private static void wxBind(WxUserInfoEntity wxUser) {
        // Combines the common params with the WeChat identity. On code 1 the returned user
        // replaces sUserInfoBean, and MessageEvent 3 and then 4 are posted in that order. Failures
        // are only logged.
        Map<String, String> params = getParams();
        params.put("openid", wxUser.getOpenid());
        params.put("nickname", wxUser.getNickname());
        params.put("headimgurl", wxUser.getHeadimgurl());
        getApi().wxBind(params).enqueue(new NetCallback<UserInfoEntity>() {
            @Override
            void onBody(UserInfoEntity body) {
                if (body.getCode() != 1) {
                    LogUtil.e("绑定微信失败：" + body.getMsg());
                    return;
                }
                NetDataMgr.sUserInfoBean = body.getData();
                EventBus.getDefault().post(new MessageEvent(3));
                EventBus.getDefault().post(new MessageEvent(4));
            }
        });
    }
}
