/*
 * Shows a centered dialog after a wrong answer with the user's balance, the gap to the next
 * withdrawal level and how many more correct answers unlock a draw, plus next-question and revive
 * buttons. onCreateDialog builds the dialog, attaches button handlers and then calls initViews.
 * initViews fills the texts from NetDataMgr.sUserInfoBean and sets new handlers on the same two
 * buttons; a view keeps one click listener, so those later handlers are the ones that run.
 * Reviving plays a reward video, then calls NetWorkUtil.relive, and only on success tells the
 * listener and closes.
 */
package com.rentebex.fktyt.uis.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.rentebex.fktyt.MessageEvent;
import com.rentebex.fktyt.MyApplication;
import com.rentebex.fktyt.R;
import com.rentebex.fktyt.adUtils.AdConfigManager;
import com.rentebex.fktyt.adUtils.AdRewardVideoListener;
import com.rentebex.fktyt.interfaces.NetWorkResultListener;
import com.rentebex.fktyt.manager.LocalDataMgr;
import com.rentebex.fktyt.manager.NetDataMgr;
import com.rentebex.fktyt.network.NetWorkUtil;
import com.rentebex.fktyt.utils.NumberUtil;

import java.math.BigDecimal;

public class WrongDialog extends BaseDialog {
    private TextView mUserMoneyTv;
    private TextView mUserOffMoneyTv;
    private TextView mTargetNumTv;

    OnWrongActionListener mOnWrongActionListener;

    /**
     * Takes no arguments, so the listener is attached afterwards through setOnWrongActionListener.
     */
    public static WrongDialog newInstance() {
        return new WrongDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        initDialog(R.layout.dialog_wrong, R.style.MyDialog, false, false, false);
        initWindow(Gravity.CENTER);
        // Replaced by the same next-question handler that initViews sets after this.
        contentView.findViewById(R.id.next_question).setOnClickListener(view -> {
            MyApplication.playClickWav();
            if (mOnWrongActionListener != null) {
                mOnWrongActionListener.next();
            }
            dismiss();
        });
        // Replaced in initViews by a handler that first needs a rewarded video and a successful
        // relive call.
        contentView.findViewById(R.id.resurgence).setOnClickListener(view -> {
            MyApplication.playClickWav();
            if (mOnWrongActionListener != null) {
                mOnWrongActionListener.resurgence();
            }
            dismiss();
        });
        initViews();
        return mDialog;
    }

    /**
     * Returns this so it can be chained after newInstance; a null listener is allowed and the
     * handlers then skip the callbacks.
     */
    public WrongDialog setOnWrongActionListener(OnWrongActionListener onWrongActionListener) {
        mOnWrongActionListener = onWrongActionListener;
        return this;
    }


    /**
     * Ignores every MessageEvent.
     */
    @Override
    protected void eventBusCall(MessageEvent messageEvent) {

    }


    private void initViews() {
        // 用户金额
        mUserMoneyTv = contentView.findViewById(R.id.user_money_tv);
        //再赚n元
        mUserOffMoneyTv = contentView.findViewById(R.id.off_num_tv);
        // 提现n元
        mTargetNumTv = contentView.findViewById(R.id.target_num_tv);

        mUserMoneyTv.setText(NumberUtil.getMoneyString(NetDataMgr.sUserInfoBean.getAmount()) + "元");
        // A text of eight or more characters, counting the trailing 元, gets 12sp; shorter texts
        // get 14sp.
        if (mUserMoneyTv.getText().length() >= 8) {
            mUserMoneyTv.setTextSize(12);
        } else {
            mUserMoneyTv.setTextSize(14);
        }
        // 用户资产大于等于最大提现金额
        if (NetDataMgr.sUserInfoBean.getAmount() >= LocalDataMgr.withdrawLevel[LocalDataMgr.withdrawLevel.length - 1]) {
            contentView.findViewById(R.id.target_ll).setVisibility(View.GONE);
        } else {
            contentView.findViewById(R.id.target_ll).setVisibility(View.VISIBLE);
            // The balance goes through Float.toString so the BigDecimal holds the decimal digits
            // the float prints, and each gap is then subtracted in decimal rather than in binary
            // float.
            BigDecimal mUserMoney = new BigDecimal(Float.toString(NetDataMgr.sUserInfoBean.getAmount()));
            // Picks the first level in array order above the balance; e.g. with levels 1, 5, 10
            // and a balance of 3.5, 1 − 3.5 is negative, 5 − 3.5 gives 1.5, so the texts read 再赚
            // 1.5 元 and 提现 5 元 and the loop stops.
            for (int money : LocalDataMgr.withdrawLevel) {
                BigDecimal mLevel = new BigDecimal(Float.toString(money));
                float offnum = mLevel.subtract(mUserMoney).floatValue();
                if (offnum > 0) {
                    String text = "再赚  " + offnum + " 元";
                    SpannableString spannableString = new SpannableString(text);
                    // Red runs from index 2, after the two-character prefix, to just before the
                    // final 元, covering the spaces and the number.
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.red)), 2, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mUserOffMoneyTv.setText(spannableString);

                    String target = "提现  " + money + " 元";
                    spannableString = new SpannableString(target);
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.red)), 2, target.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTargetNumTv.setText(spannableString);
                    break;
                }
            }
        }

        TextView cjNumTv = contentView.findViewById(R.id.cj_tips);
        cjNumTv.setText("继续答对" + NetDataMgr.sUserInfoBean.getLuck_amount_need() + "道题，可抽奖");

        // 复活
        contentView.findViewById(R.id.resurgence).setOnClickListener(view -> {
            MyApplication.playClickWav();
            // The revive needs a reward video. Nothing happens unless isReward is true.
            AdConfigManager.showRewardVideoAd(getActivity(), new AdRewardVideoListener() {
                @Override
                public void getAward(boolean isReward, boolean isVerify, boolean isInstall) {
                    if (isReward) {
                        // Relives the question whose id is in sUserInfoBean; the listener is told
                        // only after this request succeeds.
                        NetWorkUtil.relive(NetDataMgr.sUserInfoBean.getCurrQuestionId(), new NetWorkResultListener() {
                            @Override
                            public void success() {
                                if (mOnWrongActionListener != null) {
                                    mOnWrongActionListener.resurgence();
                                }
                                MyApplication.playWav(R.raw.get_coin);
                                dismiss();
                            }

                            // On failure the dialog stays open with no message.
                            @Override
                            public void fail() {

                            }
                        });
                    }
                }

                // Nothing is done when the ad appears.
                @Override
                public void showAd() {

                }
            });

        });

        // 下一题
        contentView.findViewById(R.id.next_question).setOnClickListener(view -> {
            MyApplication.playClickWav();
            if (mOnWrongActionListener != null) {
                mOnWrongActionListener.next();
            }
            dismiss();
        });
    }


    /**
     * next is called for moving on and resurgence only after a revive succeeds; both run before
     * the dialog dismisses itself.
     */
    public interface OnWrongActionListener {
        void next();

        void resurgence();
    }
}
