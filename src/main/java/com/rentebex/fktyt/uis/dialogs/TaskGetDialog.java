/*
 * Shows a task reward whose amount is passed to newInstance, along with the balance and the next
 * withdraw target, and hands an ad container to setNativeFl from the base class. The close button
 * dismisses at once. The double_get button plays a rewarded video and, only when it is rewarded,
 * calls NetWorkUtil.doubleGetTask. It closes one second after a success toast, or at once after a
 * failure toast. Every dismissal plays the coin sound.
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
import com.rentebex.fktyt.utils.ToastUtils;

import java.math.BigDecimal;

public class TaskGetDialog extends BaseDialog {
    private TextView mUserMoneyTv;
    private TextView mUserOffMoneyTv;
    private TextView mTargetNumTv;
    /**
     * The reward amount shown in the header, filled from the arguments in onCreate.
     */
    private float number = 0;


    /**
     * The amount goes into the fragment arguments, which the framework restores when the fragment
     * is recreated.
     */
    public static TaskGetDialog newInstance(float number) {
        TaskGetDialog taskGetDialog = new TaskGetDialog();
        Bundle bundle = new Bundle();
        bundle.putFloat("number", number);
        taskGetDialog.setArguments(bundle);
        return taskGetDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null for an instance built with the plain constructor, so the dialog
        // must be created through newInstance.
        number = getArguments().getFloat("number");
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        initDialog(R.layout.dialog_task_get, R.style.MyDialog, false, false, false);
        initWindow(Gravity.CENTER);
        initViews();
        return mDialog;
    }

    @SuppressLint({"SetTextI18n", "NonConstantResourceId"})
    private void initViews() {
        // Unlike the other buttons, close plays no click sound.
        contentView.findViewById(R.id.close).setOnClickListener(view -> {
            dismiss();
        });
        contentView.findViewById(R.id.double_get).setOnClickListener(view -> {
            MyApplication.playClickWav();
            AdConfigManager.showRewardVideoAd(getActivity(), new AdRewardVideoListener() {
                @Override
                public void getAward(boolean isReward, boolean isVerify, boolean isInstall) {
                    // A video that is not rewarded leaves the dialog open; isVerify and isInstall
                    // are ignored.
                    if (isReward) {
                        NetWorkUtil.doubleGetTask(new NetWorkResultListener() {
                            @Override
                            public void success() {
                                ToastUtils.showToast("翻倍领取奖励");
                                new Handler().postDelayed(() -> dismiss(), 1000);
                            }

                            @Override
                            public void fail() {
                                ToastUtils.showToast("普通领取奖励");
                                // A failed request closes the dialog at once, without the
                                // one-second wait that follows success.
                                dismiss();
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
        // Eight or more characters drop to 12sp, otherwise 14sp.
        if (mUserMoneyTv.getText().length() >= 8) {
            mUserMoneyTv.setTextSize(12);
        } else {
            mUserMoneyTv.setTextSize(14);
        }
        // Reaching the last withdraw level hides the target row. Otherwise the first level in
        // array order above the balance is shown, with the gap subtracted in BigDecimal from
        // decimal strings. There is no progress bar here.
        if (NetDataMgr.sUserInfoBean.getAmount() >= LocalDataMgr.withdrawLevel[LocalDataMgr.withdrawLevel.length - 1]) {
            contentView.findViewById(R.id.target_ll).setVisibility(View.GONE);
        } else {
            contentView.findViewById(R.id.target_ll).setVisibility(View.VISIBLE);
            BigDecimal decimal = new BigDecimal(Float.toString(NetDataMgr.sUserInfoBean.getAmount()));
            for (int i : LocalDataMgr.withdrawLevel) {
                BigDecimal decimalLevel = new BigDecimal(Float.toString(i));
                float offNum = decimalLevel.subtract(decimal).floatValue();
                if (offNum > 0) {
                    String off_num = "再赚  " + offNum + " 元";
                    SpannableString builder = new SpannableString(off_num);
                    // Reds everything between the first two characters and the final "元".
                    builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.red)), 2, off_num.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mUserOffMoneyTv.setText(builder);
                    String target_num = "提现  " + i + " 元";
                    SpannableString builder2 = new SpannableString(target_num);
                    builder2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.red)), 2, target_num.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTargetNumTv.setText(builder2);

                    // Only the first level above the balance is shown.
                    break;
                }
            }
        }
        ((TextView) contentView.findViewById(R.id.money_num_tv)).setText("+" + number + "元");

        // The native_view_group container is passed to setNativeFl in the base class.
        setNativeFl((android.widget.RelativeLayout) contentView.findViewById(R.id.native_view_group));
    }

    /**
     * Runs on every close, whichever button caused it.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        MyApplication.playWav(R.raw.get_coin);
    }

    @Override
    protected void eventBusCall(MessageEvent event) {

    }
}
