/*
 * Drives the quiz screen. It picks the current question from the locally held question list using
 * the user's current question id and shows it with the user info. It checks answers and reports
 * each one to the server before telling the view the result. It also offers a reward-video hint
 * and toggles a stored bullet-chat setting. Shared state lives in static fields of NetDataMgr and
 * LocalDataMgr, and currBean holds the last question shown, which checkAnswer and help read.
 */
package com.rentebex.fktyt.presenters;

import android.app.Activity;

import com.rentebex.fktyt.adUtils.AdConfigManager;
import com.rentebex.fktyt.adUtils.AdRewardVideoListener;
import com.rentebex.fktyt.entitys.QuestionsBean;
import com.rentebex.fktyt.interfaces.NetWorkResultListener;
import com.rentebex.fktyt.manager.LocalDataMgr;
import com.rentebex.fktyt.manager.NetDataMgr;
import com.rentebex.fktyt.models.PlayModel;
import com.rentebex.fktyt.network.NetWorkUtil;
import com.rentebex.fktyt.utils.LogUtil;
import com.rentebex.fktyt.utils.SharedPreferencesUtil;
import com.rentebex.fktyt.views.PlayView;

public class PlayPresenter extends IBasePresenter{
    private PlayView mPlayView;
    private PlayModel mPlayModel;
    /**
     * Stays null until refreshUserInfo runs, which init() triggers through refreshView.
     */
    private QuestionsBean currBean = null;

    public PlayPresenter (PlayView view){
        mPlayView = view;
        init();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void refreshView() {
        refreshUserInfo();
    }


    public void refreshUserInfo(){
        if(NetDataMgr.sUserInfoBean != null){
            mPlayView.refreshUserInfo(NetDataMgr.sUserInfoBean);
            // question ids start at 1
            int index = (NetDataMgr.sUserInfoBean.getCurrQuestionId() - 1) % LocalDataMgr.sQuestionsBeans.size();
            currBean = LocalDataMgr.sQuestionsBeans.get(index);
            mPlayView.refreshQuestionInfo(currBean,NetDataMgr.sUserInfoBean.getCurrQuestionId(),NetDataMgr.sUserInfoBean.getTotal_right_question());
        }else{
            // Without user info, the first question is shown as number 1 with 0 correct answers.
            currBean = LocalDataMgr.sQuestionsBeans.get(0);
            mPlayView.refreshQuestionInfo(currBean, 1, 0);
        }

        if(LocalDataMgr.sIsShowBulletChat){
            mPlayView.showBulletChat();
        }else{
            mPlayView.hideBulletChat();
        }
    }

    /**
     * The comparison ignores case; if no question has been shown yet, only an error is logged and
     * nothing is posted.
     */
    public void checkAnswer(final String answer){
        if(currBean != null ){
            if(currBean.getAnswer().equalsIgnoreCase(answer)){
                postIsRight(true,answer);
            }else{
                postIsRight(false,answer);
            }
        }else{
            LogUtil.e("检查答案时出现未知问题");
        }
    }

    /**
     * The view learns the result only after the server accepts the answer, and on failure nothing
     * is shown. Requires NetDataMgr.sUserInfoBean to be set, because its current question id is
     * sent.
     */
    public void postIsRight(final boolean isRight, final String answer){
        NetWorkUtil.postAnswer(isRight, NetDataMgr.sUserInfoBean.getCurrQuestionId(), new NetWorkResultListener() {
            @Override
            public void success() {
                if(isRight){
                    mPlayView.answerRight(answer);
                }else{
                    mPlayView.answerWrong(answer);
                }
            }

            @Override
            public void fail() {

            }
        });
    }

    /**
     * Plays a reward video; the answer of currBean is revealed only when the callback reports a
     * reward.
     */
    public void help(Activity activity){
        AdConfigManager.showRewardVideoAd(activity, new AdRewardVideoListener() {
            @Override
            public void showAd() {

            }

            @Override
            public void getAward(boolean isReward, boolean isVerify, boolean isInstall) {
                if(isReward){
                    mPlayView.showRightTips(currBean);
                }
            }
        });
    }

    /**
     * Updates the in-memory flag, stores it under the key IsShowBulletChat and hides the view;
     * showBullet mirrors this.
     */
    public void hideBullet(){
        LocalDataMgr.sIsShowBulletChat = false;
        SharedPreferencesUtil.putBoolean("IsShowBulletChat", LocalDataMgr.sIsShowBulletChat);
        mPlayView.hideBulletChat();
    }

    public void showBullet(){
        LocalDataMgr.sIsShowBulletChat = true;
        SharedPreferencesUtil.putBoolean("IsShowBulletChat", LocalDataMgr.sIsShowBulletChat);
        mPlayView.showBulletChat();
    }
}
