/*
 * Sets up app-wide services once per process and offers static helpers for sound, music, analytics
 * and WeChat login. onCreate stores the application context first, because playWav, startBgm and
 * sendUMEvent all read it from the static field. It then initialises local data, runs the push and
 * analytics setup, and finally creates and registers the WeChat handle that wxLogin uses. The
 * sound pool and the music player are created on first use and kept for the life of the process.
 */
package com.rentebex.fktyt;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.rentebex.fktyt.manager.LocalDataMgr;
import com.rentebex.fktyt.push.PushHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

public class MyApplication extends Application {
    private static Context sContext;
    // 音效：rawId -> SoundPool 中的 soundId
    private static SoundPool sSoundPool;
    /**
     * SparseIntArray.get returns 0 for a missing key, and playWav treats 0 as "not loaded yet".
     */
    private static final SparseIntArray sSoundIds = new SparseIntArray();
    // 背景音乐
    private static MediaPlayer sBgmPlayer;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        // 本地数据（SharedPreferences、题库）最先初始化
        LocalDataMgr.init(this);
        // 友盟统计与推送
        PushHelper.preInit(this);
        PushHelper.init(this);
        PushHelper.initPush(this);
        // 微信
        Constants.wx_api = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID, true);
        Constants.wx_api.registerApp(Constants.WX_APP_ID);
    }

    public static Context getContext() {
        return sContext;
    }

    public static void playClickWav() {
        playWav(R.raw.click);
    }

    /**
     * 播放音效，首次播放某个音效时先加载，加载完成后播放
     */
    public static void playWav(int rawId) {
        if (sSoundPool == null) {
            // Up to 5 effects can sound at the same time.
            sSoundPool = new SoundPool.Builder().setMaxStreams(5).build();
            // A sample plays as soon as its load finishes with status 0 (success), so the first
            // request for a sound is not lost while it loads.
            sSoundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
                if (status == 0) {
                    soundPool.play(sampleId, 1, 1, 1, 0, 1);
                }
            });
        }
        // Example: the first playWav(R.raw.click) finds 0, starts the load, stores the returned
        // id, and the load listener plays it. A second call finds the stored id and plays at once.
        int soundId = sSoundIds.get(rawId);
        if (soundId == 0) {
            sSoundIds.put(rawId, sSoundPool.load(sContext, rawId, 1));
        } else {
            sSoundPool.play(soundId, 1, 1, 1, 0, 1);
        }
    }

    /**
     * 播放（继续）背景音乐
     */
    public static void startBgm() {
        if (sBgmPlayer == null) {
            // 无法解码时 create 返回 null
            sBgmPlayer = MediaPlayer.create(sContext, R.raw.bgm);
            if (sBgmPlayer == null) {
                return;
            }
            sBgmPlayer.setLooping(true);
        }
        // If the player already exists, playback resumes from where it stopped, since stopBgm only
        // pauses it.
        sBgmPlayer.start();
    }

    /**
     * 暂停背景音乐
     */
    public static void stopBgm() {
        // Does nothing when the music was never created or is not playing.
        if (sBgmPlayer != null && sBgmPlayer.isPlaying()) {
            sBgmPlayer.pause();
        }
    }

    /**
     * 友盟自定义事件
     */
    public static void sendUMEvent(String eventId) {
        MobclickAgent.onEvent(sContext, eventId);
    }

    /**
     * 微信授权登录，结果回到 WXEntryActivity
     */
    public static void wxLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wx_login";
        Constants.wx_api.sendReq(req);
    }
}
