/*
 * Runs the quiz screen where the player picks answer A or B. It also shows the player's money, the
 * next withdrawal target, a lucky-draw progress bar, today's correct-answer count and bullet-chat
 * overlays. initView binds the views and wires clicks that hand off to PlayPresenter; the
 * presenter is only created in initData, so it must exist before any tap arrives. The presenter
 * then calls back through the PlayView methods to redraw the question, the user data, the
 * right/wrong marks and the bullet-chat state. State is shared through the static fields of
 * NetDataMgr and LocalDataMgr, and EventBus codes 4 and 13 trigger refreshes from outside.
 */
package com.rentebex.fktyt.uis.fragments;

import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rentebex.fktyt.MessageEvent;
import com.rentebex.fktyt.MyApplication;
import com.rentebex.fktyt.R;
import com.rentebex.fktyt.adUtils.AdConfigManager;
import com.rentebex.fktyt.adUtils.AdRewardVideoListener;
import com.rentebex.fktyt.adapters.CustomBulletChatAdapter;
import com.rentebex.fktyt.customView.BulletChatLayout;
import com.rentebex.fktyt.entitys.QuestionsBean;
import com.rentebex.fktyt.entitys.UserInfoData;
import com.rentebex.fktyt.interfaces.Right5NetWorkResultListener;
import com.rentebex.fktyt.manager.LocalDataMgr;
import com.rentebex.fktyt.manager.NetDataMgr;
import com.rentebex.fktyt.network.NetWorkUtil;
import com.rentebex.fktyt.presenters.PlayPresenter;
import com.rentebex.fktyt.uis.dialogs.ContinuousRightDialog;
import com.rentebex.fktyt.uis.dialogs.DailyWithdrawDialog;
import com.rentebex.fktyt.uis.dialogs.RightDialog;
import com.rentebex.fktyt.uis.dialogs.WrongDialog;
import com.rentebex.fktyt.utils.DpiUtils;
import com.rentebex.fktyt.utils.LogUtil;
import com.rentebex.fktyt.utils.NumberUtil;
import com.rentebex.fktyt.utils.StatusBarCompat;
import com.rentebex.fktyt.utils.ToastUtils;
import com.rentebex.fktyt.utils.ViewUtils;
import com.rentebex.fktyt.views.PlayView;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

/**
 * 游戏
 */
public class PlayFragment extends BaseFragment implements PlayView {
    private TextView mQuestionTv;         //题目
    private TextView mQuestionNumTv;      //题号
    private TextView mRightNumTv;         //题目连续正确数量
    private TextView mAnswerATv;          //A答案
    private TextView mAnswerBTv;          //B答案
    private ImageView mAnswerAFingerIv;   //A答案提示手势
    private ImageView mAnswerBFingerIv;   //B答案提示手势

    private TextView mUserLdTv;           //连对数量
    private TextView mUserMoneyTv;        //当前红包数量
    private TextView mUserOffMoneyTv;     //距离下一档提现还差的金额
    private TextView mTargetNumTv;        //下一档提现的金额
    private TextView mUserWithdrawTv;     //当前可提现的额度

    private TextView mCjTipsTv;           //抽奖还需答对题数的提示
    private TextView mCjNumTv;            //抽奖进度条上的次数
    private ImageView mCjHbIv;            //进步条中的红包
    private View mCjProv;                 //进度条块
    private RelativeLayout mCjRl;         //进度条块父布局
    private ImageView mBulletIv;          //弹幕开启//关闭
    private BulletChatLayout mBulletChatLayout;  //弹幕聊天的父布局
    private TextView mDailyWithdrawTv;    //今日答对题数 比如 40/100；

    private PlayPresenter mPlayPresenter;  //Mvp P层

    /**
     * Takes no arguments; all of its data later comes from the presenter and the static managers.
     */
    public static PlayFragment newInstance() {
        return new PlayFragment();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_play;
    }

    @Override
    protected void initView() {
        //顶部布局需要下移状态栏的高度，避免被状态栏遮挡
        LinearLayout linearLayout = rootView.findViewById(R.id.top_ll);
        // The cast requires top_ll's parent to be a RelativeLayout, otherwise it throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
        layoutParams.topMargin = StatusBarCompat.getStatusBarHeight(mContext);
        linearLayout.setLayoutParams(layoutParams);

        mQuestionTv = rootView.findViewById(R.id.question_tv);
        mQuestionNumTv = rootView.findViewById(R.id.question_number_tv);
        mRightNumTv = rootView.findViewById(R.id.right_number_tv);
        mAnswerATv = rootView.findViewById(R.id.answer_a_tv);
        mAnswerBTv = rootView.findViewById(R.id.answer_b_tv);
        mBulletIv = rootView.findViewById(R.id.bullet_iv);
        // Reads the current shared flag and asks the presenter for the opposite state; the icon
        // and layout themselves change only in showBulletChat/hideBulletChat.
        mBulletIv.setOnClickListener(v -> {
            if (LocalDataMgr.sIsShowBulletChat) {
                mPlayPresenter.hideBullet();
            } else {
                mPlayPresenter.showBullet();
            }
        });
        mAnswerAFingerIv = rootView.findViewById(R.id.answer_a_finger);
        // The finger hints pulse between scale 1 and 1.2 for 1500; they stay hidden until
        // showRightTips makes one visible.
        ViewUtils.setViewScaleAnim(mAnswerAFingerIv, 1f, 1.2f, 1500);
        mAnswerBFingerIv = rootView.findViewById(R.id.answer_b_finger);
        ViewUtils.setViewScaleAnim(mAnswerBFingerIv, 1f, 1.2f, 1500);
        mUserMoneyTv = rootView.findViewById(R.id.user_money_tv);
        mUserOffMoneyTv = rootView.findViewById(R.id.off_num_tv);
        mTargetNumTv = rootView.findViewById(R.id.target_num_tv);
        mUserLdTv = rootView.findViewById(R.id.ld_num_tv);
        // Answers go to the presenter as the letters "A" and "B", the same letters answerRight and
        // answerWrong compare against.
        mAnswerATv.setOnClickListener(v -> {
            MyApplication.playClickWav();
            mPlayPresenter.checkAnswer("A");
        });
        mAnswerBTv.setOnClickListener(v -> {
            MyApplication.playClickWav();
            mPlayPresenter.checkAnswer("B");
        });
        //每日提现
        mDailyWithdrawTv = rootView.findViewById(R.id.daily_withdraw_tv);
        //连对的Dialog
        rootView.findViewById(R.id.continuous_ll).setOnClickListener(v -> {
            MyApplication.playClickWav();
            ContinuousRightDialog.newInstance().show(getParentFragmentManager());
        });
        //抽奖的进度条数据
        mCjNumTv = rootView.findViewById(R.id.cj_num_tv);         //进度条的次数
        mCjTipsTv = rootView.findViewById(R.id.cj_tips_tv);       //进度条的提示
        mCjHbIv = rootView.findViewById(R.id.cj_hb);              //进度条块上的红包
        mCjRl = rootView.findViewById(R.id.cj_pro_rl);            //进度条父布局
        mCjProv = rootView.findViewById(R.id.cj_pro);             //进度条块
        //弹幕布局
        mBulletChatLayout = rootView.findViewById(R.id.bullet_fl);

        // The adapter is attached only if robot data is already loaded; otherwise event code 13 in
        // eventBusCall attaches it later.
        if (NetDataMgr.sRobotEntity != null) {
            CustomBulletChatAdapter customBulletChatAdapter = new CustomBulletChatAdapter(getContext(), NetDataMgr.sRobotEntity.getData(), R.layout.item_bullet_chat);
            mBulletChatLayout.setBulletChatAdapter(customBulletChatAdapter);
        }
        // help_iv is looked up twice; both lookups return the same view, which gets both the pulse
        // and the click.
        ViewUtils.setViewScaleAnim(rootView.findViewById(R.id.help_iv), 1f, 1.1f, 1500);
        rootView.findViewById(R.id.help_iv).setOnClickListener(v -> {
            MyApplication.playClickWav();
            mPlayPresenter.help(mActivity);
        });
        rootView.findViewById(R.id.daily_withdraw).setOnClickListener(v -> {
            MyApplication.playClickWav();
            DailyWithdrawDialog.newInstance().show(getParentFragmentManager());
        });
        // bottom_ll and tx_rl both post event code 10 and leave the handling to whichever
        // subscriber receives it.
        rootView.findViewById(R.id.bottom_ll).setOnClickListener(v -> {
            MyApplication.playClickWav();
            EventBus.getDefault().post(new MessageEvent(10));
        });
        rootView.findViewById(R.id.tx_rl).setOnClickListener(v -> {
            MyApplication.playClickWav();
            EventBus.getDefault().post(new MessageEvent(10));
        });
    }

    @Override
    protected void initData() {
        // Passes this fragment as the PlayView, so presenter results come back through the methods
        // below.
        mPlayPresenter = new PlayPresenter(this);
    }

    @Override
    protected void onHide() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    public void eventBusCall(MessageEvent event) {
        // Only codes 4 and 13 are handled; any other code is ignored.
        switch (event.getCode()) {
            case 4:
                mPlayPresenter.refreshUserInfo();
                break;
            case 13:
                //刷新弹幕数据
                if (NetDataMgr.sRobotEntity != null && mBulletChatLayout != null) {
                    CustomBulletChatAdapter customBulletChatAdapter = new CustomBulletChatAdapter(getContext(), NetDataMgr.sRobotEntity.getData(), R.layout.item_bullet_chat);
                    mBulletChatLayout.setBulletChatAdapter(customBulletChatAdapter);
                }
                // Reapplies the stored flag instead of toggling it, so the rebuilt adapter shows
                // in the state the user last chose.
                if (LocalDataMgr.sIsShowBulletChat) {
                    mPlayPresenter.showBullet();
                } else {
                    mPlayPresenter.hideBullet();
                }
                break;
        }
    }

    @Override
    public void refreshUserInfo(UserInfoData userInfoData) {
        // A null record leaves every view as it was.
        if (userInfoData == null) {
            return;
        }
        //用户当前红包数量，字体要根据金额数量去设置字体的大小。金额数量越大，字体越小。
        mUserMoneyTv.setText(NumberUtil.getMoneyString(userInfoData.getAmount()) + "元");
        // The length counts the trailing "元", so a formatted text such as 1234.56元 (8 characters)
        // drops to 12, while 123.45元 (7) stays at 14.
        if (mUserMoneyTv.getText().length() >= 8) {
            mUserMoneyTv.setTextSize(12);
        } else {
            mUserMoneyTv.setTextSize(14);
        }
        //如果大于或等于最大提现额度就不给他再提示了。
        if (userInfoData.getAmount() >= LocalDataMgr.withdrawLevel[LocalDataMgr.withdrawLevel.length - 1]) {
            rootView.findViewById(R.id.target_ll).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.target_ll).setVisibility(View.VISIBLE);
            // Subtracting the decimal string forms keeps the difference to the shown digits; for
            // amount 12.35 and level 20 the result prints as 7.65 rather than with stray binary
            // digits.
            BigDecimal bigDecimalAmount = new BigDecimal(Float.toString(userInfoData.getAmount()));
            for (int level : LocalDataMgr.withdrawLevel) {
                BigDecimal bigDecimalLevel = new BigDecimal(Float.toString(level));
                float result = bigDecimalLevel.subtract(bigDecimalAmount).floatValue();

                if (result > 0) {
                    // The span from index 2 to length-1 colors the spaces and number but leaves
                    // the two leading characters and the final "元" in the default color, e.g. "再赚
                    // 7.65 元".
                    String str = "再赚  " + result + " 元";
                    SpannableString spanStr = new SpannableString(str);
                    spanStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red)), 2, str.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mUserOffMoneyTv.setText(spanStr);
                    // level is an int, so this label shows it with no decimals, e.g. "提现  20 元".
                    str = "提现  " + level + " 元";
                    spanStr = new SpannableString(str);
                    spanStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red)), 2, str.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTargetNumTv.setText(spanStr);
                    break;
                }
            }
        }
        mUserLdTv.setText(String.valueOf(userInfoData.getLiandui()));

        //设置最外层进度条上的文本内容。需要把数字设置成白色显示
        String number = (userInfoData.getLuck_amount_num() - userInfoData.getLuck_amount_need()) + "/" + userInfoData.getLuck_amount_num();
        SpannableString spanStr = new SpannableString(number);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, number.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCjNumTv.setText(spanStr);

        //需要抽奖的次数
        String tips = String.format("再猜对%d道题，即可抽奖", userInfoData.getLuck_amount_need());
        spanStr = new SpannableString(tips);
        //把题数和最后的“抽奖”两个字设置为黄色显示
        int first = spanStr.toString().indexOf("道题");
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#F5C03E")), 3, first, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#F5C03E")), spanStr.length() - 2, spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCjTipsTv.setText(spanStr);
        //动态设置红色进度条的宽度，等父布局有了宽度再设置
        mCjRl.post(() -> {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) (mCjProv.getLayoutParams());
            // The fill is the parent's width times the finished share. For example, a width of
            // 300px with need 3 of 10 gives 300 × 0.7 = 210px.
            layoutParams.width = (int) (mCjRl.getWidth() * (1f - userInfoData.getLuck_amount_need() * 1f / userInfoData.getLuck_amount_num()));
            mCjProv.setLayoutParams(layoutParams);
        });
        //抽奖进度条中间的红包需要有个左右抖动的效果
        if (userInfoData.getLuck_amount_need() == 0) {
            ViewUtils.setViewRockAnim(mCjHbIv, 1, 30, new float[]{DpiUtils.dipTopx(15), DpiUtils.dipTopx(42)});
        } else {
            ViewUtils.cancelAnim(mCjHbIv);
        }

        // Reads the shared NetDataMgr.sUserInfoBean rather than the userInfoData argument. Counts
        // below 100 show against 100, 100 to 199 against 200 (150 shows "150/200"), and 200 or
        // more is pinned at "200/200".
        if (NetDataMgr.sUserInfoBean.getToday_right_question() < 100) {
            mDailyWithdrawTv.setText(NetDataMgr.sUserInfoBean.getToday_right_question() + "/100");
        } else if (NetDataMgr.sUserInfoBean.getToday_right_question() < 200) {
            mDailyWithdrawTv.setText(NetDataMgr.sUserInfoBean.getToday_right_question() + "/200");
        } else {
            mDailyWithdrawTv.setText("200/200");
        }
    }

    @Override
    public void refreshQuestionInfo(QuestionsBean answerBean, int questionNum, int rightNum) {
        //根据题目的长度来调整字体的大小。
        mQuestionTv.setTextSize(26f);
        mQuestionTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mQuestionTv.getLineCount() > 2) {
                    float currentSize = DpiUtils.pxTodip(mQuestionTv.getTextSize()) - 2;
                    mQuestionTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, currentSize);
                } else {
                    mQuestionTv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        //根据接口数据刷新界面
        mQuestionTv.setText(answerBean.getQuestion());
        // Requires at least two options; get(1) throws on a shorter list.
        mAnswerATv.setText(answerBean.getOption().get(0));
        mAnswerBTv.setText(answerBean.getOption().get(1));
        //重置答案的背景
        mAnswerATv.setBackgroundResource(R.mipmap.answer_bg);
        mAnswerBTv.setBackgroundResource(R.mipmap.answer_bg);
        //刷新题号
        mQuestionNumTv.setText(String.valueOf(questionNum));
        //刷新连对数
        mRightNumTv.setText(String.valueOf(rightNum));
    }

    @Override
    public void answerRight(String answer) {
        LogUtil.i("答对处理");
        MyApplication.playWav(R.raw.pass);
        // Both hints are hidden whatever the outcome, so a hint shown by showRightTips does not
        // linger.
        mAnswerAFingerIv.setVisibility(View.GONE);
        mAnswerBFingerIv.setVisibility(View.GONE);

        // Any value other than "A" marks option B.
        if (answer.equals("A")) {
            mAnswerATv.setBackgroundResource(R.mipmap.option_right);
        } else {
            mAnswerBTv.setBackgroundResource(R.mipmap.option_right);
        }
        //弹出答对弹窗
        RightDialog rightDialog = RightDialog.newInstance();
        // Runs after the user decides in RightDialog. Declining the double replaces the shared
        // user record with NetDataMgr.sPostedUserInfo before refreshing, and accepting keeps the
        // current record.
        rightDialog.setOnIsDoubleGetListener(new RightDialog.OnIsDoubleGetListener() {
            @Override
            public void isDoubleGet(boolean isDoubleGet) {
                //双倍处理逻辑
                if (!isDoubleGet) {
                    NetDataMgr.sUserInfoBean = NetDataMgr.sPostedUserInfo;
                }
                //刷新一下当前用户的数据
                mPlayPresenter.refreshUserInfo();
                //每答对5道题，就展示激励视频广告
                if (NetDataMgr.sUserInfoBean.getToday_right_question() % 5 == 0) {
                    AdConfigManager.showRewardVideoAd(getActivity(), new AdRewardVideoListener() {
                        @Override
                        public void getAward(boolean isReward, boolean isVerify, boolean isInstall) {
                            // The extra reward is requested only when the ad reports isReward; a
                            // failed request is ignored and shows nothing.
                            if (isReward) {
                                NetWorkUtil.getRight5(new Right5NetWorkResultListener() {
                                    @Override
                                    public void success(float amount) {
                                        ToastUtils.showAdToast2(amount);
                                    }

                                    @Override
                                    public void fail() {

                                    }
                                });
                            }
                        }

                        @Override
                        public void showAd() {
                            // The no-argument Handler posts on the current thread's looper, so the
                            // toast appears 2000 ms after the ad shows.
                            new Handler().postDelayed(() -> {
                                ToastUtils.showAdToast();
                            }, 2000);
                        }
                    });
                }
            }
        });
        rightDialog.show(getParentFragmentManager());
    }

    @Override
    public void answerWrong(String answer) {
        LogUtil.i("答错处理");
        MyApplication.playWav(R.raw.fail);
        mAnswerAFingerIv.setVisibility(View.GONE);
        mAnswerBFingerIv.setVisibility(View.GONE);

        // Any value other than "A" marks option B wrong, mirroring answerRight.
        if (answer.equals("A")) {
            mAnswerATv.setBackgroundResource(R.mipmap.option_wrong);
        } else {
            mAnswerBTv.setBackgroundResource(R.mipmap.option_wrong);
        }

        WrongDialog wrongDialog = WrongDialog.newInstance();
        // resurgence keeps the current shared record and only refreshes, while next first swaps in
        // NetDataMgr.sPostedUserInfo and then refreshes.
        wrongDialog.setOnWrongActionListener(new WrongDialog.OnWrongActionListener() {
            @Override
            public void resurgence() {
                //复活
                mPlayPresenter.refreshUserInfo();
            }

            @Override
            public void next() {
                //放弃复活
                NetDataMgr.sUserInfoBean = NetDataMgr.sPostedUserInfo;
                //刷新数据
                mPlayPresenter.refreshUserInfo();
            }
        });
        wrongDialog.show(getParentFragmentManager());
    }

    @Override
    public void showRightTips(QuestionsBean answerBean) {
        // The case-insensitive compare lets "a" show the A hint too; any other answer shows the B
        // hint.
        if (answerBean.getAnswer().equalsIgnoreCase("A")) {
            mAnswerAFingerIv.setVisibility(View.VISIBLE);
        } else {
            mAnswerBFingerIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showBulletChat() {
        // The dm icon marks chat as on and dm_close marks it off; these two methods are the only
        // place the icon changes.
        mBulletIv.setImageResource(R.mipmap.dm);
        mBulletChatLayout.show();
    }

    @Override
    public void hideBulletChat() {
        mBulletIv.setImageResource(R.mipmap.dm_close);
        mBulletChatLayout.hide();
    }
}
