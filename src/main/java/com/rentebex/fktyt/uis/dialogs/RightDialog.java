/*
 * Shows the reward just earned, taken as the difference between the amounts in
 * NetDataMgr.sPostedUserInfo and NetDataMgr.sUserInfoBean. Beside it are the balance, progress
 * toward the next withdraw level, the streak bonus and a level-up tip, all computed once in
 * initViews. The next_question button reports false to the optional OnIsDoubleGetListener and
 * closes. The double_get button plays a rewarded video and, only when it is rewarded, asks the
 * server to double the reward; it reports true on success or false on failure, then closes one
 * second later. Every dismissal plays the coin sound.
 */
package com.rentebex.fktyt.uis.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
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
import com.rentebex.fktyt.utils.DpiUtils;
import com.rentebex.fktyt.utils.NumberUtil;
import com.rentebex.fktyt.utils.ToastUtils;

import java.math.BigDecimal;

public class RightDialog extends BaseDialog {
    private TextView mUserMoneyTv;
    private TextView mUserOffMoneyTv;
    private TextView mTargetNumTv;

    public static RightDialog newInstance() {
        return new RightDialog();
    }

    /**
     * Optional. It is set through the chained setter before the dialog is shown and checked for
     * null at each use.
     */
    OnIsDoubleGetListener mOnIsDoubleGetListener;

    public RightDialog setOnIsDoubleGetListener(OnIsDoubleGetListener mOnIsDoubleGetListener) {
        this.mOnIsDoubleGetListener = mOnIsDoubleGetListener;
        return this;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        initDialog(R.layout.dialog_right, R.style.MyDialog, false, false, false);
        initWindow(Gravity.CENTER);
        initViews();
        return mDialog;
    }

    @SuppressLint({"SetTextI18n", "NonConstantResourceId"})
    private void initViews() {
        contentView.findViewById(R.id.next_question).setOnClickListener(view -> {
            MyApplication.playClickWav();
            if (mOnIsDoubleGetListener != null)
                mOnIsDoubleGetListener.isDoubleGet(false);
            dismiss();
        });
        contentView.findViewById(R.id.double_get).setOnClickListener(view -> {
            MyApplication.playClickWav();
            // Only a rewarded ad continues. If the ad is not rewarded, nothing happens and the
            // dialog stays open; isVerify and isInstall are ignored.
            AdConfigManager.showRewardVideoAd(getActivity(), new AdRewardVideoListener() {
                @Override
                public void getAward(boolean isReward, boolean isVerify, boolean isInstall) {
                    if (isReward) {
                        NetWorkUtil.doubleGet(new NetWorkResultListener() {
                            @Override
                            public void success() {
                                if (mOnIsDoubleGetListener != null)
                                    mOnIsDoubleGetListener.isDoubleGet(true);
                                ToastUtils.showToast("翻倍领取奖励");
                                // Success and failure both close the dialog one second after their
                                // toast.
                                new Handler().postDelayed(() -> dismiss(), 1000);
                            }

                            @Override
                            public void fail() {
                                if (mOnIsDoubleGetListener != null)
                                    mOnIsDoubleGetListener.isDoubleGet(false);
                                ToastUtils.showToast("普通领取奖励");
                                new Handler().postDelayed(() -> dismiss(), 1000);
                            }
                        });
                    }
                }

                @Override
                public void showAd() {

                }
            });
        });
        mUserMoneyTv = contentView.findViewById(R.id.user_money_tv);
        mUserOffMoneyTv = contentView.findViewById(R.id.off_num_tv);
        mTargetNumTv = contentView.findViewById(R.id.target_num_tv);
        mUserMoneyTv.setText(NumberUtil.getMoneyString(NetDataMgr.sUserInfoBean.getAmount()) + "元");
        // Text of eight or more characters, for example "12345.6元", drops to 12sp; shorter text
        // uses 14sp.
        if (mUserMoneyTv.getText().length() >= 8) {
            mUserMoneyTv.setTextSize(12);
        } else {
            mUserMoneyTv.setTextSize(14);
        }
        // An amount at or above the last entry of withdrawLevel hides the target row and the
        // progress bar. Otherwise the loop uses the first entry, in array order, that exceeds the
        // amount.
        if (NetDataMgr.sUserInfoBean.getAmount() >= LocalDataMgr.withdrawLevel[LocalDataMgr.withdrawLevel.length - 1]) {
            contentView.findViewById(R.id.target_ll).setVisibility(View.GONE);
            contentView.findViewById(R.id.pro_rl).setVisibility(View.GONE);
        } else {
            contentView.findViewById(R.id.target_ll).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.pro_rl).setVisibility(View.VISIBLE);
            // Both amounts go through their decimal strings into BigDecimal, so the gap is
            // subtracted in decimal digits rather than in binary float arithmetic.
            BigDecimal decimal = new BigDecimal(Float.toString(NetDataMgr.sUserInfoBean.getAmount()));
            for (int levelMoney : LocalDataMgr.withdrawLevel) {
                BigDecimal decimalLevel = new BigDecimal(Float.toString(levelMoney));
                float offNum = decimalLevel.subtract(decimal).floatValue();
                if (offNum > 0) {
                    String off_num = "再赚  " + offNum + " 元";
                    SpannableString builder = new SpannableString(off_num);
                    // The span skips the first two characters and the last one. For "再赚  0.7 元",
                    // which is nine characters long, characters 2 to 7 turn red: the spaces and
                    // the number.
                    builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.red)), 2, off_num.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mUserOffMoneyTv.setText(builder);
                    String target_num = "提现  " + levelMoney + " 元";
                    SpannableString builder2 = new SpannableString(target_num);
                    builder2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.red)), 2, target_num.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTargetNumTv.setText(builder2);

                    // The bar width is 150dp scaled by the amount divided by the level: an amount
                    // of 0.3 against a level of 1 gives 0.3, a 45dp bar, and the percent text gets
                    // 30 kept to two decimals.
                    float proNum = 1.0f * NetDataMgr.sUserInfoBean.getAmount() / levelMoney;
                    int proWidth = (int) (DpiUtils.dipTopx(150) * proNum);
                    View tx_pro = contentView.findViewById(R.id.tx_pro);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tx_pro.getLayoutParams();
                    layoutParams.width = proWidth;
                    tx_pro.setLayoutParams(layoutParams);
                    ((TextView) contentView.findViewById(R.id.target_withdraw_tv)).setText(String.valueOf(levelMoney));
                    ((TextView) contentView.findViewById(R.id.percent_tv)).setText(NumberUtil.getFloatKeep(proNum * 100, 2) + "%");
                    break;
                }
            }
        }
        // The reward is the posted amount less the current amount, kept to two decimals: 1.50 less
        // 1.20 shows as "+0.30元". The level beneath it is shown as the stored level plus one.
        float currentGetMoney = NumberUtil.getFloatKeep(NetDataMgr.sPostedUserInfo.getAmount() - NetDataMgr.sUserInfoBean.getAmount(), 2);
        ((TextView) contentView.findViewById(R.id.money_num_tv)).setText(String.format("+%.2f元", currentGetMoney));
        ((TextView) contentView.findViewById(R.id.level_tv)).setText("Lv." + (NetDataMgr.sUserInfoBean.getLevel() + 1));
        TextView addition_tv = contentView.findViewById(R.id.addition_tv);
        // Counts the rows of sLd_Addition whose threshold data[0] the streak has reached, and
        // stops at the first one it has not. It ends on the last row reached, or -1 if none: with
        // rows {3, 10} and {5, 20}, a streak of 4 gives row 0 and 10%.
        int additionIndex = -1;
        for (int[] data : LocalDataMgr.sLd_Addition) {
            if (NetDataMgr.sUserInfoBean.getLiandui() < data[0])
                break;
            additionIndex++;
        }
        if (additionIndex == -1)
            addition_tv.setText("");
        else {
            float currentPer = LocalDataMgr.sLd_Addition[additionIndex][1] / 100.0f;
            // The reward already includes the bonus, so the base is reward / (1 + rate) and the
            // bonus is base * rate: 0.33 at 10% gives a base of 0.30 and a bonus of 0.03.
            float realMoney = currentGetMoney / (1 + currentPer) * currentPer;
            addition_tv.setText("连对x" + NetDataMgr.sUserInfoBean.getLiandui() + "加成" + LocalDataMgr.sLd_Addition[additionIndex][1] + "%（" + NumberUtil.getFloatStringKeep(realMoney, 2) + "元）");
        }
        // The tip shows when the two user infos hold different levels; INVISIBLE keeps its space
        // in the layout.
        if (NetDataMgr.sUserInfoBean.getLevel() != NetDataMgr.sPostedUserInfo.getLevel())
            contentView.findViewById(R.id.level_up_tips).setVisibility(View.VISIBLE);
        else contentView.findViewById(R.id.level_up_tips).setVisibility(View.INVISIBLE);
    }

    /**
     * Runs on every close, so both buttons end with the coin sound.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        MyApplication.playWav(R.raw.get_coin);
    }

    /**
     * Every event-bus message is ignored.
     */
    @Override
    protected void eventBusCall(MessageEvent event) {

    }

    /**
     * Receives true only after the doubling request succeeds, and false from the next_question
     * button or a failed request.
     */
    public interface OnIsDoubleGetListener {
        void isDoubleGet(boolean isDouble);
    }
}
